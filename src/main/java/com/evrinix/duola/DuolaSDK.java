/*
 * Static entry point for the game: every method forwards to the DuolaController singleton. init,
 * login and pay check the shared isSDKInit flag, which init sets once and the controller clears
 * again on a confirmed exit. The context kept here is only used to show the not-initialized
 * notice.
 */
package com.evrinix.duola;

import android.content.Context;
import android.widget.Toast;

import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.gamesdk.IMessageResponse;
import com.evrinix.duola.utils.CodeUtil;

public class DuolaSDK {

	public static Context context = null;
	public static boolean isSDKInit = false;
	public static boolean isDebugLog = false;
	
	//初始化SDK
	public static void init(Context context, DuolaSDKInfo sdkInfo, IMessageResponse callback) {
		// A second init while isSDKInit is true is ignored, so new settings or a new callback take
		// effect only after an exit has cleared the flag.
		if (!isSDKInit) {
			DuolaController.getInstance().initSdk(context, sdkInfo, callback);
			DuolaSDK.context = context;
			isSDKInit = true;
		}
	}
	
	//登录接口，游戏内部要有登录按钮，则调用此方法
	public static void login() {
		if (isSDKInit) {
			DuolaController.getInstance().login();
		} else if (context != null) { // before the first init there is nothing to show the notice on
			Toast.makeText(context, CodeUtil.getString(12), Toast.LENGTH_SHORT).show();
		}
	}
	
	//退出当前登录账号，游戏内部比如切换账号的功能时，执行退出当前登录账号的方法
	public static void logout() {
		// From here on the calls skip the isSDKInit check and go straight to the controller.
		DuolaController.getInstance().logout();
	}
	
	//切换小号
	public static void smallChanger() {
		DuolaController.getInstance().smallChanger();
	}
	
	//显示SDK自带的浮点
	public static void showFloatView() {
		DuolaController.getInstance().showFloat();
	}
	
	//隐藏SDK自带的浮点
	public static void hideFloatView() {
		DuolaController.getInstance().hideFloat();
	}
	
	//充值接口
	public static void pay(DuolaSDKPayInfo payInfo) {
		if (!isSDKInit) {
			// Without init, pay only shows the same notice as login and never reaches the
			// controller, so the game gets no pay callback.
			if (context != null) Toast.makeText(context, CodeUtil.getString(12), Toast.LENGTH_SHORT).show();
		} else DuolaController.getInstance().pay(payInfo);
	}
	
	//退出游戏
	public static void exit() {
		DuolaController.getInstance().exit();
	}
	
	//销毁SDK，停止定时任务
	public static void onDestroy() {
		// Only stops the online-time timer in the controller.
		DuolaController.getInstance().stopSchedule();
	}
	
	//返回登录授权码，登录成功后可以通过SDK接口获取
	public static String getAccessToken() {
		return DuolaController.getInstance().getAccessToken();
	}
	
	//返回登录的账号，登录成功后可以通过SDK接口获取
	public static String getOpenID() {
		return DuolaController.getInstance().getOpenID();
	}
	
}
