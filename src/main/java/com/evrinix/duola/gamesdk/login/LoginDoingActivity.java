/*
 * Shows a spinning progress dialog while one server command runs: login, registration, real-name
 * certification, balance query or pay-history query, chosen by the cmd extra. initViews builds the
 * command's request body from values already stored in UserCenterManager, encodes it through
 * ProtocolManager and sends it with responseCallback. The callback holds each response until a
 * minimum display time has passed. handleResponse then routes success to the controller, a
 * broadcast or another page, and turns failures into a toast before finishing. A successful
 * registration in check mode chains a certification request through startCertification.
 */
package com.evrinix.duola.gamesdk.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.bean.BaseResponse;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.ProtocolManager;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.BaseActivity;
import com.evrinix.duola.gamesdk.register.RegisterPhoneActivity;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ResponseMessages;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.ResultCode;
import com.evrinix.zxsdk.jce.ZXSDK.TCertificationParamIn;
import com.evrinix.zxsdk.jce.ZXSDK.TLoginParamIn;
import com.evrinix.zxsdk.jce.ZXSDK.TQueryBalanceParamIn;
import com.evrinix.zxsdk.jce.ZXSDK.TQueryPayHistoryParamIn;
import com.evrinix.zxsdk.jce.ZXSDK.TRegistryParamIn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginDoingActivity extends BaseActivity {
	private ProgressBar progressBar;
	private TextView tipsText;
	private TextView msgText;

	/**
	 * Command to run, taken from the cmd extra and compared with the CmdType ids. Routing in
	 * handleResponse uses the response's own cmd instead.
	 */
	private int requestCmd = 1;
	/**
	 * Account type for registration. A missing extra reads as 0 from the Bundle, which matches
	 * neither register branch.
	 */
	private int registerType = 1;
	/**
	 * Balance-query context from the optional type extra. With 0, the dialog shows the pay-center
	 * entry text and starts the pay flow. With 1, it shows the query tips and broadcasts balance.
	 */
	private int bizType = 0;
	private boolean checkMode = false;
	private String TAG = LoginDoingActivity.class.getSimpleName();

	// put a time in the future and show the result at that time
	private Long earliestResultTime = 0L;
	/**
	 * Runs handleResponse at once if the minimum display time has passed; otherwise posts it for
	 * the remaining time. For example, with a 1500 ms window and a reply after 400 ms, the delay
	 * is 1100 ms.
	 */
	private UserCenterManager.ResultCallback responseCallback = new UserCenterManager.ResultCallback() {
		@Override
		public void onResult(final Object obj) {
			final BaseResponse response = (BaseResponse) obj;
			Long nowTime = System.currentTimeMillis();
			if (nowTime >= earliestResultTime) {
				handleResponse(response);
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						handleResponse(response);
					}
				}, earliestResultTime - nowTime);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout",
				"duola_doing_login"));
		CommonUtils.adjustWindowWidth(this, 30);
		setFinishOnTouchOutside(false);

		Bundle bundle = getIntent().getExtras();
		// getInt returns 0 when a key is absent, so callers must pass cmd. The type extra is read
		// only when present, keeping the default 0.
		requestCmd = bundle.getInt("cmd");
		registerType = bundle.getInt("registerType");
		if(bundle.containsKey("type")){
			bizType = bundle.getInt("type");
		}
		isHide = true;
		initViews();
		// Spins the progress bar one full turn every 900 ms at constant speed, repeating forever;
		// a repeat count of -1 means infinite.
		ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "rotation", 0, 360);
		animator.setDuration(900);
		animator.setRepeatCount(-1);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(ResourceUtil.getResourceId(this, "id", "dialog_doing_login_progress"));
		tipsText = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "dialog_doing_login_tips"));
		msgText = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "dialog_doing_login_msg"));
		// Login, registration and certification keep the dialog up for at least 1.5 s; the two
		// query branches below shorten this to 0.8 s.
		earliestResultTime = System.currentTimeMillis() + 1500;//1.5 seconds
		String requestString = "";
		if (requestCmd == CmdType._idLogin) {// login
			tipsText.setText(getResources().getString(
					ResourceUtil.getResourceId(this, "string",
							"duola_logining_loading_tips")));
			tipsText.setPadding(0, 28, 0, 0);
			msgText.setVisibility(View.GONE);
			TLoginParamIn bodyIn = new TLoginParamIn();
			bodyIn.setUid(UserCenterManager.getInstance().getAccount());
			bodyIn.setPwd(UserCenterManager.getInstance().getPwd());
			// The role index comes from LoginActivity's historyIndex and must parse as an int, or
			// parseInt throws here.
			bodyIn.setIRoleIndex(Integer.parseInt(UserCenterManager.getInstance().getCurrentIdx()));
			TaggedLogger.forTag(TAG).info("···sonIndex="+UserCenterManager.getInstance().getCurrentIdx());
			requestString = ProtocolManager.getInstance().encodeRequest(
					requestCmd, bodyIn);
		} else if (requestCmd == CmdType._idRegistry) {// register
			tipsText.setText(getResources().getString(
					ResourceUtil.getResourceId(this, "string",
							"duola_regist_logining_tips")));
			tipsText.setPadding(0, 28, 0, 0);
			msgText.setVisibility(View.GONE);
			// Both account types build the same body except for the type value. For any other
			// registerType, the request string stays empty.
			if (registerType == 2){
				TRegistryParamIn bodyIn = new TRegistryParamIn();
				bodyIn.setUid(UserCenterManager.getInstance().getAccount());
				bodyIn.setPwd(UserCenterManager.getInstance().getPwd());
				bodyIn.setPwdconfirm(UserCenterManager.getInstance().getPwd());
				bodyIn.setIAccountType(registerType);
				requestString = ProtocolManager.getInstance().encodeRequest(requestCmd, bodyIn);
			}else if(registerType == 1){
				TRegistryParamIn bodyIn = new TRegistryParamIn();
				bodyIn.setUid(UserCenterManager.getInstance().getAccount());
				bodyIn.setPwd(UserCenterManager.getInstance().getPwd());
				bodyIn.setPwdconfirm(UserCenterManager.getInstance().getPwd());
				bodyIn.setIAccountType(registerType);
				requestString = ProtocolManager.getInstance().encodeRequest(requestCmd, bodyIn);
			}
		}else if(requestCmd == CmdType._idCertification){//实名认证
			tipsText.setText(getResources().getString(
					ResourceUtil.getResourceId(this, "string",
							"duola_certification_loading_tips")));
			tipsText.setPadding(0, 28, 0, 0);
			msgText.setVisibility(View.GONE);
			// Certification sends its own request through startCertification, so it returns before
			// the shared sendRequest below.
			startCertification(false);
			return;
		}else if(requestCmd == CmdType._idQueryPayHistory){//交易单
			earliestResultTime = System.currentTimeMillis() + 800;//0.8seconds
			tipsText.setText(getResources().getString(
					ResourceUtil.getResourceId(this, "string",
							"duola_query_msg_tips")));
			tipsText.setPadding(0, 28, 0, 0);
			msgText.setVisibility(View.GONE);
			TQueryPayHistoryParamIn bodyIn = new TQueryPayHistoryParamIn();
			// Both queries identify the user by the openid saved from the login result.
			bodyIn.setSOpenId(UserCenterManager.getInstance().getLoginValue("openid"));
			requestString = ProtocolManager.getInstance().encodeRequest(requestCmd, bodyIn);
		}else if(requestCmd == CmdType._idQueryBalance){//余额查询
			earliestResultTime = System.currentTimeMillis() + 800;//0.8seconds
			if(bizType ==0){//我的--查询余额
				tipsText.setText("正在进入...");
				tipsText.setPadding(0, 0, 0, 0);
				msgText.setVisibility(View.VISIBLE);
				msgText.setText("星云支付中心");
			}else if(bizType == 1){//交易--查询余额
				tipsText.setText(getResources().getString(
						ResourceUtil.getResourceId(this, "string",
								"duola_query_msg_tips")));
				tipsText.setPadding(0, 28, 0, 0);
				msgText.setVisibility(View.GONE);
			}
			TQueryBalanceParamIn bodyIn = new TQueryBalanceParamIn();
			bodyIn.setSOpenId(UserCenterManager.getInstance().getLoginValue("openid"));
			requestString = ProtocolManager.getInstance().encodeRequest(requestCmd, bodyIn);
		}
		// Every branch except certification reaches this call, and the reply comes back through
		// responseCallback.
		UserCenterManager.getInstance().sendRequest(requestCmd, this,requestString, false, responseCallback);
	}

	/*
	* 继续实名
	* */
	public void startCertification(boolean checkMode){
		// Builds a certification request from the stored account, the encoded real name and the ID
		// card number, and sends it with the shared callback. checkMode is true when this is
		// chained after a successful registration in check mode, and false when the dialog was
		// opened for certification directly.
		try {
			this.checkMode = checkMode;
			TCertificationParamIn bodyIn = new TCertificationParamIn();
			bodyIn.setUid(UserCenterManager.getInstance().getAccount());
			// The real name is URL-encoded as UTF-8. UTF-8 support is guaranteed by Java, so the
			// catch below is not reached.
			String fullName = URLEncoder.encode(UserCenterManager.getInstance().getRealName(),"utf-8");
			bodyIn.setSFullName(fullName);
			bodyIn.setSIdCard(UserCenterManager.getInstance().getIdCardNumber());
			TaggedLogger.forTag(TAG).info("···certification request, checkMode="+checkMode);
			String requestString = ProtocolManager.getInstance().encodeRequest(CmdType._idCertification, bodyIn);
			UserCenterManager.getInstance().sendRequest(CmdType._idCertification, this, requestString, false, responseCallback);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	private void handleResponse(BaseResponse response) {
		// Routing uses the command echoed in the response. A certification chained after
		// registration is therefore handled by the certification branch when its own reply
		// arrives.
		int cmd = response.getCmd();
		TaggedLogger.forTag(TAG).error("enter here mCallBack | " + response.getResponseRetCode());
		if (response.getResponseRetCode() == 0) {
			if (cmd == CmdType._idLogin) {
				DuolaController.getInstance().onLoginSuccess(0);
			} else if (cmd == CmdType._idRegistry) {
				// login right after register
				if(DuolaController.getInstance().getSdkInfo().getCheckMode()){//审核模式开启，注册完返回也作审核后的处理
					startCertification(true);
				}else {
					DuolaController.getInstance().onLoginSuccess(0);
				}
			} else if(cmd==CmdType._idQueryBalance){
				// A bizType of 0 enters the pay flow; any other value only broadcasts balance.
				if(bizType ==0){
					DuolaController.getInstance().startPayFlow();
				}else {
					Intent intent = new Intent();
					intent.setAction("balance");
					sendBroadcast(intent);
				}
			}else if(cmd==CmdType._idQueryPayHistory){
				Intent intent = new Intent();
				intent.setAction("payHistory");
				sendBroadcast(intent);
			}else if(cmd == CmdType._idCertification){//实名认证成功
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(ResourceUtil.getResourceId(this, "string","duola_certification_success")),
						Toast.LENGTH_SHORT).show();
				// The launching intent is reused, so its extras travel on. In check mode with no
				// logged-in user, it is retargeted to phone registration. Otherwise it becomes
				// this activity's RESULT_OK result after checkReport.
				Intent intent = getIntent();
				if(DuolaController.getInstance().getSdkInfo().getCheckMode() && !UserCenterManager.getInstance().isLogin()){
					intent.setClass(LoginDoingActivity.this, RegisterPhoneActivity.class);
					startActivity(intent);
				}else {
					DuolaController.getInstance().checkReport();
					setResult(RESULT_OK,intent);
				}
				LoginDoingActivity.this.finish();
			}
			stopSchedule();
		} else {
			String error = ResponseMessages.getString(response
					.getResponseRetCode());
			// The error text carries the numeric code in brackets: code 5 gives the message for 5
			// followed by "[5]". That text is then wrapped in the failure template for the
			// command.
			String errorMsg = error + "[" + response.getResponseRetCode() + "]";
			if (cmd == CmdType._idLogin) {// login
				// Code 38 on login also opens the anti-addiction dialog. The failure toast
				// below is still shown.
				if (response.getResponseRetCode() == ResultCode._RET_LIMIT_LOGIN_LONG_TIME) {//防沉迷弹框
					DuolaController.getInstance().showAntiAddictionDialog();
					LoginDoingActivity.this.finish();
				}
				errorMsg = String.format(
						getResources().getString(
								ResourceUtil.getResourceId(this, "string",
										"duola_login_fail")), errorMsg);
			} else if (cmd == CmdType._idRegistry) {// register
				errorMsg = String.format(
						getResources().getString(
								ResourceUtil.getResourceId(this, "string",
										"duola_register_fail")), errorMsg);
			} else if (cmd == CmdType._idCertification) {//certification
				// Certification failure replaces the message entirely, so no code is shown.
				errorMsg = getResources().getString(
						ResourceUtil.getResourceId(this, "string",
								"duola_certification_fail_checkmode"));
			} else {
				// The remaining commands, the two queries, share the query error template.
				errorMsg = String.format(
						getResources().getString(
								ResourceUtil.getResourceId(this, "string",
										"duola_query_msg_erro")), errorMsg);
			}
			Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
			// Every failure path closes the dialog after the toast.
			LoginDoingActivity.this.finish();
		}
	}
}
