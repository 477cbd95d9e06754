/*
 * Singleton that runs the SDK: it sends the init request, opens the login, pay and exit screens,
 * turns result codes into calls on the game's IMessageResponse, and reports login, logout and
 * online time to the server. Server replies come back through gateCallback, which fires the init
 * callback or restarts the online-time clock. After a login of a user whom isAdult rejects, with
 * the indulge switch on, a Timer checks every minute and reports elapsed time; logout or exit
 * stops it. initSdk must run first, since the other methods use the context, sdkInfo and callback
 * it stores.
 */
package com.evrinix.duola.cotrol;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evrinix.bean.BaseResponse;
import com.evrinix.bean.DeviceData;
import com.evrinix.duola.DuolaSDK;
import com.evrinix.duola.DuolaSDKInfo;
import com.evrinix.duola.DuolaSDKPayInfo;
import com.evrinix.duola.data.ProtocolManager;
import com.evrinix.duola.data.ResponseDispatcher;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.IMessageResponse;
import com.evrinix.duola.gamesdk.common.DialogActivity;
import com.evrinix.duola.gamesdk.login.AutoLoginActivity;
import com.evrinix.duola.gamesdk.login.LoginActivity;
import com.evrinix.duola.gamesdk.login.LoginDoingActivity;
import com.evrinix.duola.gamesdk.login.LoginSuccessActivity;
import com.evrinix.duola.gamesdk.pay.PayMainActivity;
import com.evrinix.duola.utils.AppConfig;
import com.evrinix.duola.utils.CodeUtil;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.FloatUtil;
import com.evrinix.duola.utils.HttpUtil;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ResponseMessages;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.duola.utils.WindowManagerUtil;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.TInitSDKParamIn;
import com.evrinix.zxsdk.jce.ZXSDK.TReportTimeParamIn;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class DuolaController extends BroadcastReceiver {

	private static String TAG = "DuolaController";
	
	private static DuolaController instance = null;
	/**
	 * Set by a confirmed exit (code 70) and cleared by initSdk; hasExited exposes it.
	 */
	private boolean exited = false;
	private ResponseDispatcher responseDispatcher = null;
	/**
	 * Context from initSdk; every toast and screen start in this class uses it, so they need
	 * initSdk to have run.
	 */
	private Context context = null;
	private DuolaSDKInfo sdkInfo = null;
	/**
	 * Order from the last accepted pay call, read by startPayFlow; set to null when pay is refused
	 * because nobody is logged in.
	 */
	private DuolaSDKPayInfo payInfo = null;
	private IMessageResponse callback = null;
	
	private DeviceData deviceData;//设备信息
	/**
	 * 包名
	 */
	private String sPackName = "";
	
	private Timer timer;
	/**
	 * Seconds since the online mark, written by both the timer task and reportOnlineTime.
	 */
	private int reportSeconds = 0;
	/**
	 * 60,000 ms: the timer fires every minute, and reportPeriod*10/1000 gives the 600-second
	 * threshold used in scheduleReport.
	 */
	private long reportPeriod = 60 * 1 * 1000;
	
	/**
	 * Reused by every login/logout report: reportLoginOut clears and refills it, so
	 * getLoginOutParams shows only the latest report.
	 */
	private JSONObject loginOutParams = new JSONObject();
	
	// 回调
	private UserCenterManager.ResultCallback gateCallback = new UserCenterManager.ResultCallback() {
		@Override
		public void onResult(Object data) {
			handleResponse((BaseResponse) data);
		}

		private void handleResponse(BaseResponse info) {
			int cmd = info.getCmd();
			TaggedLogger.forTag(TAG).error("enter here mCallBack | " + info.getResponseRetCode());
			// Return code 0 is success. An init success reaches the game through onInitSuccess. A
			// time-report success moves the online mark to now, so the next report counts only the
			// seconds since this one.
			if (info.getResponseRetCode() == 0) {
				if (cmd == CmdType._idInitSdk) {
					DuolaController.getInstance().onInitSuccess(0);
				} else if (cmd == CmdType._idReportTime) {
					UserCenterManager.getInstance().setOnlineTime(System.currentTimeMillis() / 1000L);
				}
			} else {
				// A failed init shows a toast with the code's message and its number in brackets,
				// placed in the duola_sdkinit_fail format; for example, code 5 gives its message
				// followed by [5]. The game gets no init callback here. Any other command failing
				// with 39 opens the anti-addiction dialog; other failures are only logged.
				if (cmd == CmdType._idInitSdk) {
					String format = context.getResources().getString(ResourceUtil.getResourceId(context, "string", "duola_sdkinit_fail"));
					String message = String.format(format, ResponseMessages.getString(info.getResponseRetCode()) + "[" + info.getResponseRetCode() + "]" );
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				} else if (info.getResponseRetCode() == 39) {
					showAntiAddictionDialog();
				}
			}
		}
		
	};
	
	/**
	 * Lazy singleton with double-checked locking; the first call runs the constructor below.
	 */
	public static DuolaController getInstance() {
		if (instance == null) {
			synchronized (DuolaController.class) {
				if (instance == null) instance = new DuolaController();
			}
		}
		return instance;
	}
	
	/**
	 * Runs init and the background task once per instance; the SDK context is not set yet and
	 * comes later from initSdk.
	 */
	public DuolaController() {
		init();
		
		startTestTask();
	}
	
	/**
	 * Stores the game's context, settings and callback, then sends the init request; a reply with
	 * code 0 ends in onInitResult(0). The package name is read before the request is built because
	 * the request carries it.
	 */
	public void initSdk(Context context, DuolaSDKInfo sdkInfo, IMessageResponse callback){
		this.context = context;
		this.sdkInfo = sdkInfo;		
		this.callback = callback;
		requestPermission(context);
		UserCenterManager.getInstance().initialize();
		exited = false;
		sPackName = this.context.getPackageName();
		
		// Release mode switches logging off; any other mode, including the default debug, logs at
		// debug level.
		if(this.sdkInfo.getMode() == DuolaSDKInfo.MODE_TYPE.MODE_RELEASE){
			TaggedLogger.setLevel(TaggedLogger.LEVEL_NONE);
		}else{
			TaggedLogger.setLevel(TaggedLogger.LEVEL_DEBUG);
		}
		
		TInitSDKParamIn in = new TInitSDKParamIn();
		in.setSPackName( getInstance().getPackName() );
		String data = ProtocolManager.getInstance().encodeRequest(CmdType._idInitSdk, in);
		UserCenterManager.getInstance().sendRequest(CmdType._idInitSdk, this.context, data, false, gateCallback);
	}
	
	/**
	 * Acts only on API 23 and up, and only while the saved refusedTime is 0. If either storage
	 * permission is missing, it asks for both storage permissions and both location ones with
	 * request code 102. The cast means the context must be an Activity whenever a permission is
	 * missing.
	 */
	public void requestPermission(Context context) {
		if (Build.VERSION.SDK_INT >= 23) {
			int refusedTime = context.getSharedPreferences("_user_file_", 0).getInt("refusedTime", 0);
			if (refusedTime != 0) {
				Log.e(TAG, "refusedTime == " + refusedTime);
			} else {
				boolean isGranted = true;
				if(context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					isGranted = false;
				}
				if(context.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					isGranted = false;
				}
				Log.i(TAG, "isGranted == " + isGranted);
	
				if (!isGranted) {
					((Activity) context).requestPermissions(new String[]{
						android.Manifest.permission.ACCESS_COARSE_LOCATION,
						android.Manifest.permission.ACCESS_FINE_LOCATION,
						android.Manifest.permission.READ_EXTERNAL_STORAGE,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE
					}, 102);
				}
			}
		}
		
	}
	
	public Context getContext(){
		return context;
	}

	public String getPackName(){
		return sPackName;
	}

	public DuolaSDKInfo getSdkInfo(){
		return sdkInfo;
	}

	public DeviceData getDeviceData(){
		return deviceData;
	}
	
	/**
	 * Guarded by hasInited so repeated calls reuse the first dispatcher; synchronized so two
	 * threads cannot both pass the check.
	 */
	public synchronized void init() {
		if (hasInited)
			return;
		
		if (null == responseDispatcher) {
			responseDispatcher = new ResponseDispatcher();
		}
		
		// Touches the ProtocolManager singleton before any request is encoded.
		ProtocolManager.getInstance();
		
		hasInited = true;
	}
	
	public ResponseDispatcher getResponseDispatcher() {
		return responseDispatcher;
	}
	
	/**
	 * 返回游戏服务器凭证(Token)
	 * @return
	 */
	public String getAccessToken() {
		// Returns an empty string when there is no login result; the openid getter below follows
		// the same rule.
		if(UserCenterManager.getInstance().getLoginResult() == null)
			return "";
		return UserCenterManager.getInstance().getLoginValue("token");
	}
	
	/**
	 * 返回用户账号id
	 * @return
	 */
	public String getOpenID() {
		if(UserCenterManager.getInstance().getLoginResult() == null)
			return "";
		return UserCenterManager.getInstance().getLoginValue("openid");
	}
	
	/**
	 * login treats this as whether init has completed.
	 */
	public boolean checkSession() {
		return UserCenterManager.getInstance().isInitialized();
	}
	
	public boolean isLogin() {
		return UserCenterManager.getInstance().isLogin();
	}
	
	public boolean hasExited() {
		return exited;
	}
	
	/**
	 * 按返回码回调游戏，附带对应的提示文字
	 * @param msgCode
	 */
	public void sendCallbackMessage(int msgCode) {
		// Does nothing until initSdk has stored a callback.
		if (callback == null)
			return;
		
		TaggedLogger.forTag(TAG).error("enter here sendCPCallBackMsg | msgCode：" + msgCode);
		// Maps each code to one callback with a status: 0 for success, -1 for failure (12 on init,
		// 42 on pay) and -2 for 71 on exit and 41 on pay. Codes not listed, such as 0 from a
		// broadcast without a Result extra, are ignored.
		switch (msgCode) {
		case 10:
			callback.onInitResult(0, CodeUtil.getString(msgCode));
			break;
		case 12:
			callback.onInitResult(-1, CodeUtil.getString(msgCode));
			break;
		case 30:
			callback.onLoginResult(0, CodeUtil.getString(msgCode));
			break;
		case 33:
			callback.onLoginOutResult(0, CodeUtil.getString(msgCode));// 注销
			break;
		case 35:
			callback.onSmallChangerResult(0, CodeUtil.getString(msgCode));// 切换账号
			break;
		case 70:
			callback.onExitResult(0, CodeUtil.getString(msgCode));
			break;
		case 71:
			callback.onExitResult(-2, CodeUtil.getString(msgCode));
			break;
		case 40:
			callback.onPayResult(0, CodeUtil.getString(msgCode));
			break;
		case 41:
			callback.onPayResult(-2, CodeUtil.getString(msgCode));
			break;
		case 42:
			callback.onPayResult(-1, CodeUtil.getString(msgCode));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 登陆
	 */
	public void login() {
		// Loads the saved account first, so hasSavedCredentials below can see it.
		UserCenterManager.getInstance().loadCurrentAccount();
		// 如果还没有初始化
		if (!checkSession()) {
			// Before init has completed, login tells the game init failed (-1), resends the init
			// request and opens no screen. The game has to call login again after onInitResult(0).
			DuolaController.getInstance().sendCallbackMessage(12);
			TInitSDKParamIn in = new TInitSDKParamIn();
			in.setSPackName(DuolaController.getInstance().getPackName());
			String data = ProtocolManager.getInstance().encodeRequest(CmdType._idInitSdk, in);
			UserCenterManager.getInstance().sendRequest(CmdType._idInitSdk, context, data, false, gateCallback);
			return;
		} else {
			// 如果已经登录过
			if (UserCenterManager.getInstance().hasSavedCredentials()) {
				//自动登录界面
				Intent loginSwitchIntent = new Intent();
				loginSwitchIntent.setClass(context, AutoLoginActivity.class);
				context.startActivity(loginSwitchIntent);
			} else {
				//登录界面
				Intent loginSwitchIntent = new Intent();
				loginSwitchIntent.setClass(context, LoginActivity.class);
				context.startActivity(loginSwitchIntent);
			}
		}
	}
	
	public void logout() {
		// Does nothing when nobody is logged in, so the game gets no code 33 in that case.
		if(!isLogin()) return;
		hideFloat();
		stopSchedule();
		// Sent before UserCenterManager.logout so the report still carries the token and openid;
		// bt is 0 for a logout.
		reportLoginOut(false);
		UserCenterManager.getInstance().logout();
		sendCallbackMessage(33);
	}
	
	public void smallChanger() {
		// Switches account and hides the float, then reports 35 as onSmallChangerResult(0).
		UserCenterManager.getInstance().smallChanger();
		hideFloat();
		sendCallbackMessage(35);
	}
	
	public void pay(DuolaSDKPayInfo payInfo) {
		if(isLogin()){
			// The price string is cut down to whole units. "6.9" becomes 6 and is stored back as
			// "6". "0.5" becomes 0, fails the check, shows a toast and reports 42 as
			// onPayResult(-1).
			int payment = (int) Float.parseFloat(payInfo.getPrice());
			if (payment < 1) {
				Toast.makeText(context, "输入的金额有误", Toast.LENGTH_SHORT).show();
				sendCallbackMessage(42);
				return;
			}
			payInfo.setPrice(String.valueOf(payment));
			this.payInfo = payInfo;
			Intent intent = new Intent();
			// Opens LoginDoingActivity with the balance-query command; startPayFlow reads the
			// payInfo stored above, so it depends on this call having run.
			intent.setClass(context, LoginDoingActivity.class);
			intent.putExtra("cmd", CmdType._idQueryBalance);
			context.startActivity(intent);
		} else {
			this.payInfo = null;
			// Nobody is logged in: the order is dropped and only a toast is shown, with no pay
			// callback.
			Toast.makeText(context, CodeUtil.getString(34), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Chooses by balance. With balance 10 and price "6", 10 >= 6 opens the pay confirmation dialog
	 * showing cost and balance. With balance 3 it opens PayMainActivity with the name, price,
	 * extra data and order number in a "payInfo" bundle.
	 */
	public void startPayFlow() {
		int balance = UserCenterManager.getInstance().getBalance();
		TaggedLogger.forTag(TAG).info("···mPayInfo = " + payInfo.toString());
		if (balance >= Double.parseDouble(payInfo.getPrice())) {
			String title = "花费" + payInfo.getPrice() + "多贝购买" + payInfo.getSkuName() + "？";
			String balanceInfo = "多贝余额：" + balance;
			Intent intent = new Intent(context, DialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("msg", balanceInfo);
			bundle.putInt("state", DialogActivity.STATE_PAY_CONFIRM);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("goodsName", payInfo.getSkuName());//sku
			bundle.putString("goodsPrice", payInfo.getPrice());//价格
			bundle.putString("goodsExtra", payInfo.getExtra());//cp的扩展信息
			bundle.putString("goodsCpOrder", payInfo.getCpOrder());//cp订单号
			intent.putExtra("payInfo", bundle);
			intent.setClass(context, PayMainActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 初始化成功
	 * @param msgCode
	 */
	public void onInitSuccess(int msgCode) {
		// Ignores msgCode and always reports 10, which sendCallbackMessage turns into
		// onInitResult(0).
		sendCallbackMessage(10);
	}
	
	/**
	 * 按结果弹出提示，结果为2或3时注销
	 * @param result
	 */
	public void handleRealNameResult(int result) {
		// 0 and 1 only show a message; 2 and 3 show one and then go through logout, which stops
		// the timer and reports code 33; other values do nothing.
		switch (result) {
		case 1:
			Toast.makeText(context, CodeUtil.getString(62), Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(context, CodeUtil.getString(36), Toast.LENGTH_SHORT).show();
			logout();
			break;
		case 0:
			Toast.makeText(context, CodeUtil.getString(22), Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(context, CodeUtil.getString(65), Toast.LENGTH_SHORT).show();
			logout();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 登录成功
	 * @param msgCode
	 */
	public void onLoginSuccess(int msgCode) {
		// Order of steps: the game hears 30 (onLoginResult(0)), the login report with bt 1 goes
		// out, and the success screen opens. The float is shown once the window manager reports it
		// is ready, and only if it is not already shown.
		sendCallbackMessage(30);
		reportLoginOut(true);
		
		Intent intent = new Intent();
		intent.setClass(context, LoginSuccessActivity.class);
		context.startActivity(intent);
		
		WindowManagerUtil.getInstance(context).setFloatListener(new WindowManagerUtil.FloatListener() {
			@Override
			public void onReady() {
				if(!FloatUtil.getInstance(context).isFloatViewShown()) {
					FloatUtil.getInstance(context).showFloatView();
				}
			}
		});
		
		//开始计时
		UserCenterManager.getInstance().setOnlineTime(System.currentTimeMillis() / 1000L);
		//防沉迷
		if (UserCenterManager.getInstance().hasBirthdayAndPi()) {
			// The online mark was just set to now, so the timer measures from login. Only users
			// with birthday and pi whom isAdult rejects, and with indulge switch 1, get the minute
			// timer.
			if (!CommonUtils.isAdult(UserCenterManager.getInstance().getBirthday())) {
				if ( UserCenterManager.getInstance().getIndulgeSwitch() == 1 ) {
		        	getInstance().scheduleReport();
				}
			}
		}
	}
	
	public JSONObject getLoginOutParams() {
		return loginOutParams;
	}
	
	/**
	 * Fills the shared loginOutParams with app id, token, openid, pi and bt (1 for login, 0 for
	 * logout). It then posts them as JSON on a new thread, so the caller never waits; the reply
	 * and any exception are only logged.
	 */
	public void reportLoginOut(boolean login) {
		loginOutParams.clear();
		loginOutParams.put("cmd", "CMD_LOGINOUT");
		// Needs initSdk to have stored sdkInfo.
		loginOutParams.put("iAppId", DuolaController.getInstance().getSdkInfo().getAppId());
		loginOutParams.put("sToken", DuolaController.getInstance().getAccessToken());
		loginOutParams.put("uid", DuolaController.getInstance().getOpenID());
		loginOutParams.put("pi", UserCenterManager.getInstance().getPi());
		loginOutParams.put("bt", login ? 1 : 0);
		// Taken now, so a report that follows at once does not change what this one sends.
		final String body = loginOutParams.toJSONString();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = HttpUtil.postJson(AppConfig.getUserServerUrl(), body);
					Log.d(TAG, "···doReportLoginout··· resp:" + result);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "···doReportLoginout··· exception");
				}
			}
		}).start();
	}
	
	public void checkReport() {
		// 防沉迷
		if (UserCenterManager.getInstance().hasBirthdayAndPi()) {
			if (!CommonUtils.isAdult(UserCenterManager.getInstance().getBirthday())) {
				if ( UserCenterManager.getInstance().getIndulgeSwitch() == 1 ) {
					reportOnlineTime();
				}
			}
		}
	}
	
	/**
	 * 转发结果码给游戏回调
	 * @param msgCode
	 */
	public void dispatchResult(int msgCode) {
		sendCallbackMessage(msgCode);
	}
	
	/**
	 * Shows the float and resumes the window manager; hideFloat undoes both in the same order.
	 */
	public void showFloat() {
		FloatUtil.getInstance(context).showFloatView();
		WindowManagerUtil.getInstance(context).onResume();
	}
	
	public void hideFloat() {
		FloatUtil.getInstance(context).hideFloatView();
		WindowManagerUtil.getInstance(context).onPause();
	}
	
	public void startTestTask() {
		// Runs DummyAsyncTask once with "test"; its doWork returns "success" and onResult does
		// nothing with it.
		DuolaController.DummyAsyncTask task = new DuolaController.DummyAsyncTask();
		task.execute(new String[]{"test"});
	}
	
	/**
	 * 退出游戏
	 */
	public void exit() {
		// Opens the exit confirmation dialog; onSdkExitResult handles codes 70 and 71.
		Intent intent = new Intent(context, DialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "确定退出游戏？");
		bundle.putInt("state", DialogActivity.STATE_EXIT);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	public void onSdkExitResult(int msgCode) {
		Log.i(TAG, "···sdkExitResult···hasInited：" + hasInited);
		// Code 70 tears the SDK down. hasInited and DuolaSDK.isSDKInit go false so init can run
		// again, and the user is logged out without the logout report. The data callback is
		// removed, the timer stops, exited is set, and the game gets onExitResult(0). Code 71 only
		// reports onExitResult(-2).
		if (msgCode == 70) {
			this.hasInited = false;
			DuolaSDK.isSDKInit = false;
			UserCenterManager.getInstance().logout();
			UserCenterManager.getInstance().unregisterDataCallback();
			stopSchedule();
			
			this.exited = true;
			sendCallbackMessage(70);
		} else if(msgCode==71){
			sendCallbackMessage(71);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The Result extra defaults to 0, which sendCallbackMessage ignores.
		int resultCode = intent.getIntExtra("Result", 0);
		TaggedLogger.forTag(TAG).info("···BroadcastReceiver····ResultCode =" + resultCode);
		DuolaController.getInstance().dispatchResult(resultCode);
	}
	
	/**
	 * Field initializers run before the constructor body, so this is false when init() first
	 * checks it, even though it is declared here.
	 */
	private boolean hasInited = false;
	/**
	 * Raw AsyncTask whose hooks cast the Object arrays back to String and Integer arrays; doWork
	 * runs off the main thread and onResult runs on it.
	 */
	private class DummyAsyncTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return doWork((String[]) params);
		}

		@Override
		protected void onPostExecute(Object obj) {
			onResult((String) obj);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			onProgress((Integer[]) values);
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPreExecute() {
		}

		protected String doWork(String... datas) {
			return "success";
		}

		protected void onResult(String result) {
		}

		protected void onProgress(Integer... progress) {
		}
	}

	/**
	 * 定时上报在线时间
	 */
	private void scheduleReport() {
		// A player's timer replaces the one of an earlier login that was not logged out.
		stopSchedule();
		// stopSchedule has just set timer to null, so a new Timer is always made; a cancelled
		// Timer cannot take new tasks.
		if (null == timer){
			timer = new Timer();
		}

		// First run after 60 s, then every 60 s, on the Timer's own thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try{
					long offlineSeconds = System.currentTimeMillis() / 1000L;
					long onlineSeconds = UserCenterManager.getInstance().getOnlineTime();
					Date date =  new Date();
					int minutes = date.getMinutes();

					reportSeconds = (int) (offlineSeconds - onlineSeconds);
					TaggedLogger.forTag(TAG).info("···schedule=" + offlineSeconds + "···onlineSeconds=" + onlineSeconds
							+ "···ReportTime=" + reportSeconds + "...minute=" +minutes);
					// Reports when more than 600 seconds have passed since the online mark, or
					// when the clock is on minute 0. For example, with the mark at 10:05:00, a run
					// at 10:15:30 gives 630 > 600 and reports. A run at 11:00:20 reports by the
					// minute rule even with fewer seconds. A successful report resets the mark
					// through gateCallback.
					if ( reportSeconds > (reportPeriod*10/1000) || minutes == 0 ){
						reportOnlineTime();
					}else {
						TaggedLogger.forTag(TAG).info("···schedule return ... ");
					}
				}catch (Exception e){
					// The exception is caught here so one failed run does not end the repeating
					// task.
					e.printStackTrace();
				}
			}
		}, reportPeriod, reportPeriod);
	}
	
	/**
	 * 上报
	 */
	private void reportOnlineTime(){
		// Elapsed seconds since the online mark; zero or less, as for a report in the same second
		// the mark was set, sends nothing.
		long offlineSeconds = System.currentTimeMillis() / 1000L;
		long onlineSeconds = UserCenterManager.getInstance().getOnlineTime();

		reportSeconds = (int)(offlineSeconds - onlineSeconds);
		if(reportSeconds <= 0){
			return;
		}
		TReportTimeParamIn in = new TReportTimeParamIn();
		// The report carries the current account and the elapsed seconds; the reply goes to
		// gateCallback.
		in.setUid(UserCenterManager.getInstance().getAccount());
		in.setITime(reportSeconds);

		TaggedLogger.forTag(TAG).info("···offlineSeconds="+offlineSeconds+ "···onlineSeconds=" + onlineSeconds + "···ReportTime="+reportSeconds);
		String data = ProtocolManager.getInstance().encodeRequest(CmdType._idReportTime, in);
		UserCenterManager.getInstance().sendRequest(CmdType._idReportTime, context, data, false, gateCallback);
	}

	/**
	 * 停止定时任务
	 */
	public void stopSchedule(){
		// Cancels and purges the timer and drops it, so scheduleReport builds a new one; does
		// nothing when no timer exists.
		if (null != timer){
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * 防沉迷：框
	 */
	public void showAntiAddictionDialog(){

		// Opens the dialog in its logout state with the message for code 39; gateCallback calls
		// this on return code 39.
		Intent intent = new Intent(context, DialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "防沉迷提示");
		bundle.putString("msg", ResponseMessages.getString(39));
		bundle.putInt("state", DialogActivity.STATE_LOGOUT);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public interface MessageCallback {

		void handleMessage(Message message);

	}

}
