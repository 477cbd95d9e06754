/*
 * Shows a top-up dialog where the player picks an amount in a radio group, either a preset or a
 * custom value typed into DialogActivity, and then taps a payment channel button that is built at
 * runtime. For the bank and Alipay channels, an encrypted TOrderInfo is posted to the SDK
 * "getorder" URL through an OrderTask, and the returned order string is handed to the UnionPay or
 * Alipay SDK. The WeChat channel instead launches a separate helper app with the amount and login
 * values, and the phone-card channel opens PhoneCardActivity. Results come back through
 * resultHandler on the main thread or through onActivityResult. The channels share orderRequest
 * and progressDialog.
 */
package com.evrinix.duola.gamesdk.floatuser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.evrinix.bean.TOrderInfo;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DialogActivity;
import com.evrinix.duola.gamesdk.common.MyRadioGroup;
import com.evrinix.duola.gamesdk.pay.OrderCallback;
import com.evrinix.duola.gamesdk.pay.OrderTask;
import com.evrinix.duola.gamesdk.pay.PayResult;
import com.evrinix.duola.gamesdk.pay.PhoneCardActivity;
import com.evrinix.duola.utils.AppConfig;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.CryptoUtils;
import com.evrinix.duola.utils.PayAppUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.TaggedLogger;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyActivity extends Activity implements View.OnClickListener,MyRadioGroup.OnCheckedChangeListener{
	private ImageView closeButton;
	private TextView backText;
	private TextView callText;

	
	private RadioButton presetRadio;
	private RadioButton customRadio;
	private MyRadioGroup moneyGroup;
	
	private LinearLayout buttonLine;
	/**
	 * Holds the drawable resource ids of the channel buttons. Each id is also used as that
	 * button's view id, which is how onClick tells the channels apart.
	 */
	private int[] payMethodIds;
	/**
	 * Channel codes written into the type field of the order request.
	 */
	private static final String bankPayType = "2";
	private static final String alipayPayType = "5";
	private static final String weixinPayType = "4";
	private static final String maxPresetAmountType = "10";
	
	private String scheme = "https";
	/**
	 * The order request currently running. It is cleared in onResponse and onCancelled, and
	 * cancelled when a new order is started.
	 */
	private OrderTask orderRequest;
	/**
	 * The label of the checked amount radio at the moment a channel was tapped. It is sent exactly
	 * as displayed.
	 */
	private String payAmount = "0";
	private String TAG = MoneyActivity.class.getSimpleName();
	
	/**
	 * Shown while an order is being fetched and dismissed in onResponse.
	 */
	private ProgressDialog progressDialog = null;
	private IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
	
	/**
	 * Built during field initialisation on the UI thread, so handleMessage runs on the main
	 * thread. That lets the Alipay worker thread and the other paths show toasts and call finish
	 * safely. what 1 carries the Alipay result map; what 2 and 3 carry a plain message string.
	 */
	Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                	
                    // PayResult wraps the map returned by PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (resultStatus.equals("9000")) {//必须是9000才是真成功
                    	Toast.makeText(MoneyActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                    	finish();
                    } else {
                    	Toast.makeText(MoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // These codes only toast the string. Code 2 comes from the fail and cancel
                // branches of onActivityResult, and code 3 from the WeChat availability checks.
                case 2:
                case 3:
                case 4:
                	Toast.makeText(MoneyActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
                default:
                    break;
            }
        }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and every view id are looked up by name through ResourceUtil rather than
		// through a generated R class.
		setContentView(ResourceUtil.getResourceId(this, "layout", "activity_money"));
		CommonUtils.adjustWindowWidth(this, 30);
		// Touching outside the window does not dismiss this dialog-styled activity.
		setFinishOnTouchOutside(false);
		initViews();
		// Must run after initViews, because the channel buttons are added into buttonLine.
		initPayMethods();
	}
	
	private void initViews(){
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_close"));
		backText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_text_back"));
		customRadio = (RadioButton) findViewById(ResourceUtil.getResourceId(this, "id", "rb_div"));
		buttonLine = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "btn_line"));
		callText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "tv_call"));
		moneyGroup = (MyRadioGroup) findViewById(ResourceUtil.getResourceId(this, "id", "mrg_money"));
		presetRadio = (RadioButton) findViewById(ResourceUtil.getResourceId(this, "id", "rb_10"));
		
		moneyGroup.setOnCheckedChangeListener(this);
		customRadio.setOnClickListener(this);
		callText.setOnClickListener(this);
		backText.setOnClickListener(this);		
		closeButton.setOnClickListener(this);
	}
	
	private void initPayMethods(){
		int drawableId;
		Button button;
		
		// In check mode only the Alipay button is offered. Otherwise four buttons are added in
		// order: bank, Alipay, phone card, WeChat.
		boolean isCheckMode = DuolaController.getInstance().getSdkInfo().getCheckMode();
		if(isCheckMode){
			payMethodIds = new int[]{
					ResourceUtil.getResourceId(this, "drawable", "duola_btn_alipay_selector")
					};
		} else {
			payMethodIds = new int[]{
					ResourceUtil.getResourceId(this, "drawable", "duola_btn_bank_selector"),
					ResourceUtil.getResourceId(this, "drawable", "duola_btn_alipay_selector"),
					ResourceUtil.getResourceId(this, "drawable", "duola_btn_phonecard_selector"),
					ResourceUtil.getResourceId(this, "drawable", "duola_btn_weixin_selector")
					};
		}
		
		for(int i=0;i<payMethodIds.length;i++){
			drawableId = payMethodIds[i];
			button = new Button(this);
			button.setBackgroundResource(payMethodIds[i]);
			// The drawable id doubles as the view id. For example, the Alipay button's id equals
			// getResourceId("drawable", "duola_btn_alipay_selector"), the value onClick compares
			// against.
			button.setId(drawableId);
			button.setOnClickListener(this);
			
			buttonLine.addView(button);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Fixed controls are matched by their layout ids, and runtime channel buttons by their
		// drawable ids.
		if(v.getId() == ResourceUtil.getResourceId(this, "id", "btn_text_back")){
			// Back returns to FloatActivity and closes this screen. Close only finishes.
			Intent intent = new Intent(this,FloatActivity.class);
			startActivity(intent);
			finish();
		} else if(v.getId() == ResourceUtil.getResourceId(this, "id", "btn_close")){
			finish();
		} else if(v.getId() == ResourceUtil.getResourceId(this, "drawable", "duola_btn_bank_selector")){
			payBank();
		} else if(v.getId() == ResourceUtil.getResourceId(this, "drawable", "duola_btn_alipay_selector")){
			payAlipay();
		} else if(v.getId() == ResourceUtil.getResourceId(this, "drawable", "duola_btn_phonecard_selector")){
			payPhoneCard();
		} else if(v.getId() == ResourceUtil.getResourceId(this, "drawable", "duola_btn_weixin_selector")){
			payWeixin();
		} else if(v.getId() == ResourceUtil.getResourceId(this, "id", "tv_call")){
			callService();
		} else if(v.getId() == ResourceUtil.getResourceId(this, "id", "rb_div")){
			Intent intent = new Intent(this, DialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "请输入自定义金额：");
			bundle.putInt("state", DialogActivity.STATE_INPUT_AMOUNT);
			intent.putExtras(bundle);
			
			RadioButton rb = (RadioButton) v;
			String str = rb.getText().toString();
			// While the custom radio still shows its placeholder label, the last preset is
			// re-checked. If the input dialog is cancelled, a real amount stays selected instead
			// of the empty custom option. This comparison must match the text set in
			// onCheckedChanged exactly.
			if(str.equals("自定义金额(1-9999元)")){
				presetRadio.setChecked(true);
			}
		
			MoneyActivity.this.startActivityForResult(intent, 111111);
		}
	}
	
	
	private void payWeixin(){
		// Failures here are reported through resultHandler with what 3.
		if(!wxApi.isWXAppInstalled()){
			sendResultMessage(3, "您还未安装微信！");
			return ;
		}
		if(!wxApi.isWXAppSupportAPI()){
			sendResultMessage(3, "不支持改版本的微信支付！");
			return ;
		}
		
		Intent intent;
		Bundle bundle;
		// The WeChat payment runs inside the separate "com.evrinix.duola.pay" app. If it is missing,
		// its APK is copied out of assets and an install prompt is shown (state 6). It returns
		// either way, so the user has to tap pay again afterwards.
		if(!PayAppUtils.isAppInstalled(this, "com.evrinix.duola.pay")){
			if(PayAppUtils.copyPayApkFromAssets(this)){
				intent = new Intent(this, DialogActivity.class);
				bundle = new Bundle();
				bundle.putString("title", "安装多啦游戏助手提示");
				bundle.putString("msg", String.format(getResources().getString(ResourceUtil.getResourceId(this, "string", "duola_pay_plugin_tips"))));
				bundle.putInt("state", DialogActivity.STATE_INSTALL_PERMISSION);
				intent.putExtras(bundle);
				
				startActivity(intent);
			}
			return ;
		}
		
		// The installed helper must be at least AppConfig.getMinPayAppVersionCode(); an older one gets
		// the same copy-and-prompt flow, labelled as an update.
		if(AppConfig.getMinPayAppVersionCode() > PayAppUtils.getPayAppVersionCode(this)){
			if(PayAppUtils.copyPayApkFromAssets(this)){
				intent = new Intent(this, DialogActivity.class);
				bundle = new Bundle();
				bundle.putString("title", "更新多啦游戏助手提示");
				bundle.putString("msg", String.format(getResources().getString(ResourceUtil.getResourceId(this, "string", "duola_up_plugin_tips"))));
				bundle.putInt("state", DialogActivity.STATE_INSTALL_PERMISSION);
				intent.putExtras(bundle);
				
				startActivity(intent);
			}
			return ;
		}
		
		// The checked radio's label is sent as the amount. After a custom entry, this is the value
		// the input dialog returned.
		payAmount = ((RadioButton)findViewById(moneyGroup.getCheckedRadioButtonId())).getText().toString();
		
		// The helper's activity is started explicitly by component in a new task, with the bundle
		// under "payInfo". This screen then finishes, so the helper takes over the payment.
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ComponentName componentName = new ComponentName("com.evrinix.duola.pay", "com.evrinix.duola.pay.MoneyActivity");
		
		bundle = new Bundle();
		bundle.putString("Appid", "" + DuolaController.getInstance().getSdkInfo().getAppId());
		bundle.putString("Token", UserCenterManager.getInstance().getLoginValue("token"));
		bundle.putString("Openid", UserCenterManager.getInstance().getLoginValue("openid"));
		bundle.putString("needPayAmount", payAmount);
		
		intent.putExtra("payInfo", bundle);
		intent.setComponent(componentName);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCheckedChanged(MyRadioGroup group, int checkedId) {
		//返回自定义金额，清除radiobutton
		if(checkedId != ResourceUtil.getResourceId(this, "id", "rb_div")){
			presetRadio = (RadioButton) findViewById(checkedId);
			customRadio.setText("自定义金额(1-9999元)");
		}		
	}

	/**
	 * Routes the message through resultHandler, so the toast is shown on the main thread whichever
	 * thread calls this.
	 */
	private void sendResultMessage(int what, String val){
		Message msg=new Message();
		msg.what = what;
		msg.obj = val;
		resultHandler.sendMessage(msg);
	}
	
	private void callService(){
		Intent intent = new Intent(this, DialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "联系客服");
		bundle.putString("msg", "亲，您确定要拨打客服电话: 000-00000000 吗？");
		// The number passed to the dial dialog is whatever text the tv_call view currently shows.
		bundle.putString("phone", callText.getText().toString());
		bundle.putInt("state", DialogActivity.STATE_DIAL_PHONE);
		intent.putExtras(bundle);
		
		startActivity(intent);
	}
	
	
	//支付宝支付
	private void payAlipay(){
	
		// Follows the same steps as payBank; only the channel code and the SDK that receives the
		// order differ.
		payAmount=((RadioButton)findViewById(moneyGroup.getCheckedRadioButtonId())).getText().toString();
		TaggedLogger.forTag(TAG).info("···needPayAmount = " + payAmount);
		
		String url = AppConfig.buildSdkUrl(scheme, "getorder");
		TOrderInfo orderinfo = new TOrderInfo();
		orderinfo.setAppid("" + DuolaController.getInstance().getSdkInfo().getAppId());
		orderinfo.setOpenid(UserCenterManager.getInstance().getLoginValue("openid"));
		orderinfo.setToken(UserCenterManager.getInstance().getLoginValue("token"));
		orderinfo.setAmount(""+payAmount);
		orderinfo.setType(alipayPayType);
		// The order is serialised with fastjson, encrypted with CryptoUtils, and sent as the
		// single form field "orderinfo".
		String param = CryptoUtils.encrypt(JSON.toJSONString(orderinfo));
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("orderinfo", param));
		progressDialog= ProgressDialog.show(this,"","正在努力的获取订单中,请稍候...",true);
		// A previous request that is still running is cancelled before a new one replaces it in
		// orderRequest.
		if(orderRequest!=null) orderRequest.cancel(true);
		orderRequest = new OrderTask(this);
		OrderCallback orderCallback = new OrderCallback() {
			@Override
			public void onResponse(String result) {
				if(progressDialog.isShowing())progressDialog.dismiss();
				Log.e("PayMainActivity", "onResponse=" + result);
				orderRequest = null;
				// A null result only dismisses the progress dialog; nothing is shown to the user.
				if (result == null) {
					return;
				}
				try{
					final JSONObject jo = new JSONObject(result);
					String ret = jo.getString("ret");
					// ret "0" means an order was created and "orderinfo" holds the string for
					// payV2. Codes 1009 to 1011 show the age-based spending-limit messages. Any
					// other code shows the review-period notice in check mode, or a generic
					// failure otherwise.
					if (ret.compareToIgnoreCase("0") == 0) {
						final String orderInfo = jo.getString("orderinfo");
                		// payV2 waits until the Alipay flow ends, so it runs on its own thread.
                		// Its result map is posted back as what 1.
                		Thread thread = new Thread() {
                            public void run() {
                            	PayTask alipay = new PayTask(MoneyActivity.this);
                            	// 调用支付接口，获取支付结果
                            	Map<String, String> result = alipay.payV2(orderInfo, true);
                            	Log.i("alipay", "result = " + result.toString());
                            	Message msg = new Message();
                            	msg.what = 1;
                            	msg.obj = result;
                            	resultHandler.sendMessage(msg);
                            }
                        };
                        thread.start();
					} else if(ret.compareToIgnoreCase("1009") == 0){
						Toast.makeText(MoneyActivity.this, "未满8周岁，根据相关规定，不能提供付费服务", Toast.LENGTH_SHORT).show();
					} else if(ret.compareToIgnoreCase("1010") == 0){
						Toast.makeText(MoneyActivity.this, "已满8周岁未满16周岁，根据相关规定，单次充值不得超过50元人民币，每月累计充值不得超过200元人民币", Toast.LENGTH_SHORT).show();
					} else if(ret.compareToIgnoreCase("1011") == 0){
						Toast.makeText(MoneyActivity.this, "已满16周岁未满18周岁，根据相关规定，单次充值不得超过100元人民币，每月累计充值不得超过400元人民币", Toast.LENGTH_SHORT).show();
					} else {
						if(DuolaController.getInstance().getSdkInfo().getCheckMode()){
							Toast.makeText(MoneyActivity.this, "游戏审查期间暂不开放充值", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MoneyActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MoneyActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
				}				
			}

			@Override
			public void onCancelled() {
				orderRequest = null;
			}
		};
		orderRequest.request(orderCallback, params, url);
	}
	

	// 点卡充值
	private void payPhoneCard() {
		// The phone-card screen gets only type 2 in "payInfo". The selected amount is not passed,
		// and this screen closes.
		Intent intent = new Intent(MoneyActivity.this,
				PhoneCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 2);
		intent.putExtra("payInfo", bundle);
		MoneyActivity.this.startActivity(intent);
		finish();
	}
	
	//银联支付
	private void payBank() {
	
		payAmount=((RadioButton)findViewById(moneyGroup.getCheckedRadioButtonId())).getText().toString();
		TaggedLogger.forTag(TAG).info("···needPayAmount = " + payAmount);
		
		String url = AppConfig.buildSdkUrl(scheme, "getorder");
		TOrderInfo orderinfo = new TOrderInfo();
		orderinfo.setAppid("" + DuolaController.getInstance().getSdkInfo().getAppId());
		orderinfo.setOpenid(UserCenterManager.getInstance().getLoginValue("openid"));
		orderinfo.setToken(UserCenterManager.getInstance().getLoginValue("token"));
		orderinfo.setAmount(""+payAmount);
		orderinfo.setType(bankPayType);
		String param = CryptoUtils.encrypt(JSON.toJSONString(orderinfo));
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("orderinfo", param));
		progressDialog= ProgressDialog.show(this,"","正在努力的获取订单中,请稍候...",true);
		if(orderRequest!=null)orderRequest.cancel(true);
		orderRequest = new OrderTask(MoneyActivity.this);
		OrderCallback orderCallback = new OrderCallback() {
			@Override
			public void onResponse(String result) {
				if(progressDialog.isShowing())progressDialog.dismiss();
				Log.e("PayMainActivity", "onResponse=" + result);
				orderRequest = null;
				if (result == null) {
					return;
				}
				try{
					JSONObject jo = new JSONObject(result);
					String ret = jo.getString("ret");
					if (ret.compareToIgnoreCase("0") == 0) {
						String orderInfo = jo.getString("orderinfo");
						// Per the UnionPay SDK contract, the plugin's result is delivered later to
						// onActivityResult as the "pay_result" extra.
						int res = UPPayAssistEx.startPay(MoneyActivity.this, null, null, orderInfo, "00");
						// -1: 未找到银联支付插件
						if (res == -1) {
							// If the plugin is missing, it is installed and startPay is tried once
							// more. A failed install stops here with a toast.
							if(!UPPayAssistEx.installUPPayPlugin(MoneyActivity.this)){
								Toast.makeText(MoneyActivity.this, "支付插件安装失败", Toast.LENGTH_SHORT).show();
								return ;
							}
							UPPayAssistEx.startPay(MoneyActivity.this, null, null, orderInfo, "00");
						}
					} else if(ret.compareToIgnoreCase("1009") == 0){
						Toast.makeText(MoneyActivity.this, "未满8周岁，根据相关规定，不能提供付费服务", Toast.LENGTH_SHORT).show();
					} else if(ret.compareToIgnoreCase("1010") == 0){
						Toast.makeText(MoneyActivity.this, "已满8周岁未满16周岁，根据相关规定，单次充值不得超过50元人民币，每月累计充值不得超过200元人民币", Toast.LENGTH_SHORT).show();
					} else if(ret.compareToIgnoreCase("1011") == 0){
						Toast.makeText(MoneyActivity.this, "已满16周岁未满18周岁，根据相关规定，单次充值不得超过100元人民币，每月累计充值不得超过400元人民币", Toast.LENGTH_SHORT).show();
					} else {
						if(DuolaController.getInstance().getSdkInfo().getCheckMode()){
							Toast.makeText(MoneyActivity.this, "游戏审查期间暂不开放充值", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MoneyActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
						}
					}
				} catch(JSONException e){
					e.printStackTrace();
					Toast.makeText(MoneyActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled() {
				orderRequest = null;
				
			}
		};
		orderRequest.request(orderCallback, params, url);
	}
	

	/**
	 * 自定义金额及银联充值返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result of the custom-amount dialog. The "money" extra becomes the custom radio's label
		// and that radio is checked, or an empty label if there are no extras. For example, a
		// dialog returning "50" makes the next channel send amount "50".
		if(requestCode == 111111 && resultCode == RESULT_OK){
			Bundle bundle = data.getExtras();
			String money = "";
			if(bundle != null){
				money = data.getExtras().getString("money");
			}
			customRadio.setText(money);
			customRadio.setChecked(true);
			return;
		}
		// Any other result is treated as the UnionPay plugin's reply and read from "pay_result".
		if (data == null) {
			return;
		}
		String result = data.getExtras().getString("pay_result");
		if (result.equalsIgnoreCase("success")) {
			// 结果result表示支付的结果
			Toast.makeText(MoneyActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
		} else if (result.equalsIgnoreCase("fail")) {
			// Fail and cancel are toasted via what 2. For example, a cancel shows "pay cancel",
			// while a fail also appends the Activity resultCode.
			String info = "pay " + result + ", resultCode : " + resultCode;
			sendResultMessage(2, info);
		} else if (result.equalsIgnoreCase("cancel")) {
			String info = "pay " + result;
			sendResultMessage(2, info);
		}
	}
}
