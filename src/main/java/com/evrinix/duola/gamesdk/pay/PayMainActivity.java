/*
 * Shows the payment method picker for a purchase and sends the order to the chosen channel.
 * onCreate runs initPayTypes, bindViews and loadPayInfo in that order. The first builds the button
 * list, the second creates one button per entry, and the third fills the views from the launching
 * intent. Each click goes to one channel. Alipay and bank card fetch an encrypted order from the
 * "getorder" endpoint through OrderTask. Phone card and WeChat pass the goods fields on to another
 * activity. Results come back through the handler or onActivityResult and are reported with
 * DuolaController.dispatchResult or sendCallbackMessage.
 */
package com.evrinix.duola.gamesdk.pay;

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
import com.evrinix.duola.gamesdk.common.BaseActivity;
import com.evrinix.duola.gamesdk.common.DialogActivity;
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

/**
 * 选择支付方式
 */
public class PayMainActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = "PayMainActivity";
	/**
	 * These codes are what the order request puts in its type field, so the server can tell which
	 * channel the order is for. startAlipayPay sends ALIPAY_TYPE and startBankPay sends BANK_TYPE.
	 */
	private static final String WEIXIN_TYPE = "4";
	private static final String PHONE_CARD_TYPE = "10";
	private static final String ALIPAY_TYPE = "5";
	private static final String BANK_TYPE = "2";
	
	/**
	 * loadPayInfo fills these goods fields from the launching intent. They are passed on unchanged
	 * to PhoneCardActivity and to the external pay app.
	 */
	private String goodsName = "";
	private String goodsPrice = "";
	private String goodsExtra = "";
	private String goodsCpOrder = "";
	
	private String balance = "";
	private String extraAmount = "";
	/**
	 * This is the goods price minus the user's current balance, and it is the amount sent in every
	 * order request. For example, a price of "100" with a balance of 30 gives 70.
	 */
	private int needPayAmount = 0;
	
	private TextView titleView;
	private TextView balanceView;
	private TextView extraView;
	
	private LinearLayout payLayout;
	private LinearLayout payTypeLayout;
	private ImageView closeButton;
	private int[] payTypeIcons;
	private TextView callTextView;
	private TextView backTextView;
	
	private String apiScheme = "https";
	/**
	 * Only one order request is kept at a time. A new request cancels the pending one, and both
	 * callbacks set this field back to null.
	 */
	private OrderTask orderTask;
	private ProgressDialog progressDialog = null;//耗时任务框
	private IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "duola_pay_select"));
		CommonUtils.adjustWindowWidth(PayMainActivity.this, 30);
		setFinishOnTouchOutside(false);

		initPayTypes();
		bindViews();
		loadPayInfo();
	}

	/**
	 * 从启动的 Intent 读取商品信息并显示余额与需支付金额
	 */
	private void loadPayInfo() {
			// The launching intent must carry a "payInfo" bundle with these four string keys.
			// goodsPrice must hold a decimal integer, because parseInt throws on anything else.
			Bundle bundle = getIntent().getBundleExtra("payInfo");
	
			this.goodsName = bundle.getString("goodsName");
			this.goodsPrice = bundle.getString("goodsPrice");
			this.goodsExtra = bundle.getString("goodsExtra");
			this.goodsCpOrder = bundle.getString("goodsCpOrder");
			
			// The balance is read once here. The same value feeds both needPayAmount and the
			// balance label, so the two always agree on this screen.
			this.needPayAmount = Integer.parseInt(goodsPrice) - UserCenterManager.getInstance().getBalance();
			
			this.balance = "" + UserCenterManager.getInstance().getBalance();
			this.extraAmount = "" + needPayAmount;
			this.balanceView.setText(String.format(getResources().getString(ResourceUtil.getResourceId(this,"string","duola_paymain_balance")), this.balance));
			this.extraView.setText(String.format(getResources().getString(ResourceUtil.getResourceId(this,"string", "duola_paymain_extra")), this.extraAmount));
			this.titleView.setText(String.format(getResources().getString(ResourceUtil.getResourceId(this,"string", "duola_paymain_title2")), this.goodsPrice, this.goodsName));
	}

	private void initPayTypes() {
		// In check mode only the Alipay button is created. Otherwise there are four buttons, and
		// the array order sets their left-to-right order in the layout.
		if (DuolaController.getInstance().getSdkInfo().getCheckMode()) { //审核模式下只提供支付宝
			payTypeIcons = new int[] { 
					ResourceUtil.getResourceId(this, "drawable", "duola_btn_alipay_selector")
					};
		} else {
			payTypeIcons = new int[] { 
					ResourceUtil.getResourceId(this, "drawable", "duola_btn_bank_selector"),
					ResourceUtil.getResourceId(this, "drawable", "duola_btn_alipay_selector"),
					ResourceUtil.getResourceId(this, "drawable", "duola_btn_phonecard_selector"),
					ResourceUtil.getResourceId(this, "drawable", "duola_btn_weixin_selector")
					};
		}
	}

	/**
	 * This looks up the static views by resource name and attaches this activity as their click
	 * listener. It also adds one generated Button per pay type to the "btn_line" layout.
	 */
	private void bindViews() {
		this.titleView = (TextView) this.findViewById(ResourceUtil.getResourceId(this, "id","txt_pay_title"));
		
		this.closeButton = (ImageView) this.findViewById(ResourceUtil.getResourceId(this,"id", "btn_close"));
		this.balanceView = (TextView) this.findViewById(ResourceUtil.getResourceId(this, "id","txt_pay_balance"));
		this.extraView = (TextView) this.findViewById(ResourceUtil.getResourceId(this,"id","txt_pay_extra"));
		
		closeButton.setOnClickListener(this);
		backTextView = (TextView) this.findViewById(ResourceUtil.getResourceId(this,"id", "btn_text_back"));
		backTextView.setOnClickListener(this);
		
		payTypeLayout = (LinearLayout) this.findViewById(ResourceUtil.getResourceId(this,"id", "btn_line"));
		for (int i = 0; i < payTypeIcons.length; i++) {
			Button iconBtn = new Button(this);
			iconBtn.setBackgroundResource(payTypeIcons[i]);
			// Each generated button uses its drawable resource id as its view id. That is why
			// onClick compares against "drawable" ids to tell which pay type was chosen.
			iconBtn.setId(payTypeIcons[i]);
			iconBtn.setOnClickListener(this);
			payTypeLayout.addView(iconBtn);
		}

		this.callTextView = (TextView) this.findViewById(ResourceUtil.getResourceId(this,"id", "tv_call"));
		callTextView.setOnClickListener(this);
		
	
		this.payLayout = (LinearLayout) this.findViewById(ResourceUtil.getResourceId(this,"id", "ll_pay"));
	}

	@Override
	public void onClick(View view) {
		// The back text and the close icon do the same thing: report result 41 and close the
		// picker.
		if (view.getId() == ResourceUtil.getResourceId(this, "id", "btn_text_back")) {
			  DuolaController.getInstance().dispatchResult(41);
			  this.finish();
		  }else if (view.getId() == ResourceUtil.getResourceId(this,"id", "btn_close")) {
			  DuolaController.getInstance().dispatchResult(41);
			  this.finish();
		  } else if (view.getId() == ResourceUtil.getResourceId(this,"id", "tv_call")) {
			  this.callCustomerService();
		  }else if (view.getId() == ResourceUtil.getResourceId(this,"drawable", "duola_btn_bank_selector")) {
			  this.startBankPay();
		  } else if (view.getId() == ResourceUtil.getResourceId(this,"drawable", "duola_btn_alipay_selector")) {
			  this.startAlipayPay();
		  } else if (view.getId() == ResourceUtil.getResourceId(this,"drawable", "duola_btn_phonecard_selector")) {
			  this.startPhoneCardPay();
		  } else if (view.getId() == ResourceUtil.getResourceId(this,"drawable", "duola_btn_weixin_selector")) {
			  this.startWeixinPay();
		 }
	}

	/**
	 * 当点击手机的后退键
	 */
	@Override
	public void onBackPressed() {
		// The hardware back key reports the same result, 41, as the back and close buttons.
		super.onBackPressed();
		DuolaController.getInstance().dispatchResult(41);
	}

	/**
	 * 微信支付，打开插件做支付
	 */
	private void startWeixinPay() {

		TaggedLogger.forTag(TAG).info("···getSdkVersionCode···" + AppConfig.getSdkVersionCode());
		TaggedLogger.forTag(TAG).info("···getPluginsVersionCode···" + PayAppUtils.getPayAppVersionCode(this));
		/************微信Sdk支付调起***************/
		 //检测微信是否可用
		if(!wxApi.isWXAppInstalled()){
			  sendResultMessage(3, "您还未安装微信！");
			  return ;
		  }
		  if(!wxApi.isWXAppSupportAPI()){
			  sendResultMessage(3, "不支持该版本的微信支付！");
			  return ;
		  }
		//判断插件是否存在
		if(!PayAppUtils.isAppInstalled(this,"com.evrinix.duola.pay")){
			  if(PayAppUtils.copyPayApkFromAssets(this)){
				Intent intent = new Intent(PayMainActivity.this, DialogActivity.class);
				Bundle bundle = new Bundle(); 
				bundle.putString("title", "安装多啦游戏助手提示");
				bundle.putString("msg", String.format(getResources().getString(ResourceUtil.getResourceId(this,"string", "duola_pay_plugin_tips"))));
				bundle.putInt("state", DialogActivity.STATE_INSTALL_PERMISSION);
				intent.putExtras(bundle);
				startActivity(intent);
			  }
		}else if(AppConfig.getMinPayAppVersionCode() > PayAppUtils.getPayAppVersionCode(this)){
			if(PayAppUtils.copyPayApkFromAssets(this)){
			Intent intent = new Intent(PayMainActivity.this, DialogActivity.class);
			Bundle bundle = new Bundle(); 
			bundle.putString("title", "更新多啦游戏助手提示");
			bundle.putString("msg", String.format(getResources().getString(ResourceUtil.getResourceId(this,"string", "duola_up_plugin_tips"))));
			bundle.putInt("state", DialogActivity.STATE_INSTALL_PERMISSION);
			intent.putExtras(bundle);
			startActivity(intent);
			}
		}else{
			// This starts the plugin's own PayMainActivity by explicit component, in a new task.
			// It passes the goods fields, the app id, the login token and openid, and the amount
			// still owed. The picker then finishes.
			Intent mIntent = new Intent(Intent.ACTION_MAIN);
			mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName componentName = new ComponentName("com.evrinix.duola.pay", "com.evrinix.duola.pay.PayMainActivity");
			Bundle bundle = new Bundle();
			bundle.putString("goodsName", goodsName);
			bundle.putString("goodsPrice", goodsPrice);
			bundle.putString("goodsExtra", goodsExtra);
			bundle.putString("goodsCpOrder", goodsCpOrder);
			bundle.putString("Appid", DuolaController.getInstance().getSdkInfo().getAppId()+"");
			bundle.putString("Token", UserCenterManager.getInstance().getLoginValue("token"));
			bundle.putString("Openid", UserCenterManager.getInstance().getLoginValue("openid"));
			bundle.putString("needPayAmount", needPayAmount+"");
			mIntent.putExtra("payInfo", bundle);
			mIntent.setComponent(componentName);
			startActivity(mIntent);
			finish();
		 }
	}

	/**
	 * 联系客服
	 */
	private void callCustomerService() {
		// The number to dial is taken from the tv_call text at click time, not from the prompt
		// message. DialogActivity does the dialing.
		Intent intent = new Intent(PayMainActivity.this, DialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "联系客服");
		bundle.putString("msg", "亲，您确定要拨打客服电话: 0000-00000000 吗？");
		bundle.putString("phone", callTextView.getText().toString());
		bundle.putInt("state", DialogActivity.STATE_DIAL_PHONE);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 向 handler 发送提示信息
	 * @param what 信息类型
	 * @param msg 具体信息
	 */
	private void sendResultMessage(int what, String msg){
		  // Messages go through the handler so the toast is shown on the main thread. The handler
		  // shows msg as a toast only for what 2, 3 or 4.
		  Message message = new Message();
		  message.what = what;
		  message.obj = msg;
		  handler.sendMessage(message);													
	  }
	/**
	 * 点卡充值，跳转到充值卡界面
	 */
	private void startPhoneCardPay() {
		
		// This forwards the goods fields with type 1 and closes the picker. The phone card screen
		// then handles the rest of the payment flow.
		Intent phoneCardIntent = new Intent(PayMainActivity.this, PhoneCardActivity.class);
	
		Bundle bundle = new Bundle();
		bundle.putString("goodsName", goodsName);
		bundle.putString("goodsPrice", goodsPrice);
		bundle.putString("goodsExtra", goodsExtra);
		bundle.putString("goodsCpOrder", goodsCpOrder);
		bundle.putInt("type", 1);
		phoneCardIntent.putExtra("payInfo", bundle);

		startActivity(phoneCardIntent);
		finish();
	}

	/**
	 * 获取订单，拉起支付宝
	 */
	private void startAlipayPay() {
		// The order fields are serialized to JSON, encrypted, and posted as the single "orderinfo"
		// parameter to the getorder URL.
		String url = AppConfig.buildSdkUrl(apiScheme, "getorder");

		TOrderInfo orderInfo = new TOrderInfo();
		orderInfo.setAppid(DuolaController.getInstance().getSdkInfo().getAppId() + "");
		orderInfo.setOpenid(UserCenterManager.getInstance().getLoginValue("openid"));
		orderInfo.setToken(UserCenterManager.getInstance().getLoginValue("token"));
		orderInfo.setAmount(needPayAmount + "");
		orderInfo.setType(ALIPAY_TYPE);
		
		String dataString = CryptoUtils.encrypt(JSON.toJSONString(orderInfo));
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("orderinfo",dataString));
		
		// The progress dialog stays up until onResponse dismisses it. It is never dismissed on
		// cancellation.
		progressDialog = ProgressDialog.show(this, "",
				"正在努力的获取订单中,请稍候...", true);
		
		// Cancelling the earlier task first means a quick second tap does not leave two order
		// requests running.
		if (orderTask != null) {
            orderTask.cancel(true);
        }
		orderTask = new OrderTask(this);
		orderTask.request(new OrderCallback() {
			
			@Override
			public void onResponse(String response) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Log.e("PayMainActivity", "onResponse="+response);
				orderTask = null;
				// A null response returns after the dialog is closed, so the user sees no message.
				if (response == null) {
					return;
				}
				try {
					JSONObject jsonObject= new JSONObject(response);
					String ret = jsonObject.getString("ret");
					
					// Only ret "0" carries an "orderinfo" payload. Any other ret is turned into a
					// toast below.
					if (ret.compareToIgnoreCase("0") == 0) { //请求订单成功

						final String orderInfo = jsonObject.getString("orderinfo");
						
						  // payV2 is called on a new thread. The result map is posted to the
						  // handler as what=1, and the handler decides between success and
						  // failure.
						  Runnable payRunnable = new Runnable() {

				              @Override
				              public void run() {
				                  // 构造PayTask 对象
				                  PayTask alipay = new PayTask(PayMainActivity.this);
				                  // 调用支付接口，获取支付结果
				                  Map<String, String> result = alipay.payV2(orderInfo, true);
				                  Log.i("alipay", "result = "+result.toString());
				                  Message msg = new Message();
				                  msg.what = 1;
				                  msg.obj = result;
				                  handler.sendMessage(msg);
				              }
				          };
				          Thread payThread = new Thread(payRunnable);
				          payThread.start();

					}else if (ret.compareToIgnoreCase("1009") == 0){
						Toast.makeText(PayMainActivity.this, "未满8周岁，根据相关规定，不能提供付费服务", Toast.LENGTH_SHORT).show();
					}else if (ret.compareToIgnoreCase("1010") == 0){
						Toast.makeText(PayMainActivity.this, "已满8周岁未满16周岁，根据相关规定，单次充值不得超过50元人民币，每月累计充值不得超过200元人民币", Toast.LENGTH_SHORT).show();
					}else if (ret.compareToIgnoreCase("1011") == 0){
						Toast.makeText(PayMainActivity.this, "已满16周岁未满18周岁，根据相关规定，单次充值不得超过100元人民币，每月累计充值不得超过400元人民币", Toast.LENGTH_SHORT).show();
					} else {

						// Any other ret code gets the review-period notice in check mode, and a
						// generic failure notice otherwise.
						if (DuolaController.getInstance().getSdkInfo().getCheckMode()) {
							Toast.makeText(PayMainActivity.this, "游戏审查期间暂不开放充值", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(PayMainActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PayMainActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
				}
			
			}
			
			@Override
			public void onCancelled() {
				orderTask = null;
			}

		}, parameters, url);
	}

	/**
	 * 获取订单，拉起银联支付
	 */
	private void startBankPay() {
		// The order is built exactly as in startAlipayPay; only the type field differs
		// (BANK_TYPE). The UnionPay result arrives later in onActivityResult.
		String url = AppConfig.buildSdkUrl(apiScheme, "getorder");
		
		TaggedLogger.forTag(TAG).info("···bankPay···url:"+url);
		TOrderInfo orderInfo = new TOrderInfo();
		orderInfo.setAppid(DuolaController.getInstance().getSdkInfo().getAppId() + "");
		orderInfo.setOpenid(UserCenterManager.getInstance().getLoginValue("openid"));
		orderInfo.setToken(UserCenterManager.getInstance().getLoginValue("token"));
		orderInfo.setAmount(needPayAmount + "");
		orderInfo.setType(BANK_TYPE);
		
		String dataString = CryptoUtils.encrypt(JSON.toJSONString(orderInfo));
		
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("orderinfo",dataString));
		
		progressDialog = ProgressDialog.show(this, "",
				"正在努力的获取订单中,请稍候...", true);
		if (orderTask != null) {
            orderTask.cancel(true);
        }
		orderTask = new OrderTask(this);
		orderTask.request(new OrderCallback() {
			
			@Override
			public void onResponse(String response) {
				
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
				Log.e("PayMainActivity", "onResponse="+response);
				orderTask = null;
				if (response == null) {
					return;
				}
				try {
					JSONObject jsonObject= new JSONObject(response);
					String ret = jsonObject.getString("ret");
					
					if (ret.compareToIgnoreCase("0") == 0) {  //请求订单成功

						String orderInfo = jsonObject.getString("orderinfo");
						
						
						
						// The code treats a return of -1 as the UnionPay plugin not being
						// available. It then tries to install the plugin and starts the payment
						// again once.
						int iRet = UPPayAssistEx.startPay(PayMainActivity.this, null, null, orderInfo, "00");
						if(iRet  == -1){
							if (!UPPayAssistEx.installUPPayPlugin(PayMainActivity.this)){
								Toast.makeText(PayMainActivity.this, "支付插件安装失败", Toast.LENGTH_SHORT).show();
								return;
							}
							
							
							UPPayAssistEx.startPay(PayMainActivity.this, null, null, orderInfo, "00");
						}
					}else if (ret.compareToIgnoreCase("1009") == 0){
						Toast.makeText(PayMainActivity.this, "未满8周岁，根据相关规定，不能提供付费服务", Toast.LENGTH_SHORT).show();
					}else if (ret.compareToIgnoreCase("1010") == 0){
						Toast.makeText(PayMainActivity.this, "已满8周岁未满16周岁，根据相关规定，单次充值不得超过50元人民币，每月累计充值不得超过200元人民币", Toast.LENGTH_SHORT).show();
					}else if (ret.compareToIgnoreCase("1011") == 0){
						Toast.makeText(PayMainActivity.this, "已满16周岁未满18周岁，根据相关规定，单次充值不得超过100元人民币，每月累计充值不得超过400元人民币", Toast.LENGTH_SHORT).show();
					} else {

						if (DuolaController.getInstance().getSdkInfo().getCheckMode()) {
							Toast.makeText(PayMainActivity.this, "游戏审查期间暂不开放充值", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(PayMainActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PayMainActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
				}
			
			}
			
			@Override
			public void onCancelled() {
				orderTask = null;
			}

		}, parameters, url);
	}
	
    // 处理支付宝支付结果和提示信息
    private Handler handler = new Handler() {
          // Case 1 carries an Alipay result map from the worker thread. Cases 2 to 4 carry a
          // string to show as a toast.
          @SuppressWarnings("unused")
          @Override
          public void handleMessage(android.os.Message msg) {
              switch (msg.what) {
              case 1:
				      @SuppressWarnings("unchecked")
				      PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				      String resultStatus = payResult.getResultStatus();
					  // Status "9000" counts as success: result 40 is dispatched and the picker
					  // closes. Any other status shows a toast, dispatches 41 and leaves the
					  // picker open so the user can retry.
					  if (resultStatus.equals("9000")) {

						  DuolaController.getInstance().dispatchResult(40);
						  PayMainActivity.this.finish();

					  } else {
						  Toast.makeText(PayMainActivity.this, "支付失败", Toast.LENGTH_SHORT)
								  .show();

						  DuolaController.getInstance().dispatchResult(41);

					  }
                  break;
              case 2:
              case 3:
              case 4:
				  Toast.makeText(PayMainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				  break;
              default:
                  break;
              }
          }
    };
    
    @Override
    /** 接收返回码和结果字符串 */
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // A null intent means there is no result to read, so nothing is reported.
        if ( data == null )
        {
            return;
        }
        
        //银联支付插件返回的支付结果
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
        	DuolaController.getInstance().dispatchResult(40);
        	finish();
        }
        else if (str.equalsIgnoreCase("fail")) {
        	sendResultMessage(2, "pay " + str + ", resultCode : " + resultCode);
        	DuolaController.getInstance().sendCallbackMessage(42);
        } else if (str.equalsIgnoreCase("cancel")) {
            sendResultMessage(2, "pay " + str);
            DuolaController.getInstance().sendCallbackMessage(41);
        } 
          
    }
}
