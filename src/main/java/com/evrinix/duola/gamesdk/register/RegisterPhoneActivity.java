/*
 * First step of phone registration: it asks the server to text a code to the phone, then verifies
 * the typed code and, on success, records the phone and opens RegisterPhone2Activity. Both
 * requests are encoded by ProtocolManager and sent through UserCenterManager with the single
 * responseCallback, which passes every reply to handleResponse; handleResponse tells the replies
 * apart by command id. Both the get-code tap and submitVerifyCode overwrite the phoneNumber field,
 * and handleResponse stores whatever it holds when the verify reply arrives. Links lead to the
 * username registration page and back to the login page.
 */
package com.evrinix.duola.gamesdk.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.bean.BaseResponse;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.ProtocolManager;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.BaseActivity;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.gamesdk.login.LoginActivity;
import com.evrinix.duola.utils.CodeUtil;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ResponseMessages;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.ModPhoneType;
import com.evrinix.zxsdk.jce.ZXSDK.TPhoneBindVerifyParamIn;
import com.evrinix.zxsdk.jce.ZXSDK.TSendPhoneBindMsgParamIn;

/********************
 * 类名: RegisterPhoneActivity
 * 描述:电话注册第一步
 ********************/

public class RegisterPhoneActivity extends BaseActivity{

	private String TAG = "RegisterPhoneActivity";
	//倒计时
	private int countdownSeconds = 60;
	//电话号码
	private String phoneNumber = "";
	
	//电话输入框
	private EditText phoneEdit;
	//验证码输入框
	private EditText codeEdit;
	//获取验证码按钮
	private Button getCodeButton;
	//使用用户名注册
	private TextView usernameLink;
	//下一步按钮
	private Button nextButton;
	//返回按钮
	private TextView backButton;
	//关闭按钮
	private ImageView closeButton;
	//父布局
	private RelativeLayout container;
	
	/**
	 * This callback serves both requests; a result that is not a BaseResponse would throw
	 * ClassCastException at the cast.
	 */
	private UserCenterManager.ResultCallback responseCallback = new UserCenterManager.ResultCallback() {
		
		@Override
		public void onResult(Object result) {
			BaseResponse response = (BaseResponse)result;
			handleResponse(response);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "duola_phone_register"));
		CommonUtils.adjustWindowWidth(this, 30);
		setFinishOnTouchOutside(false);
		initViews();
	}
	

	
	private void initViews()
	{
		phoneEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_register_phone"));
		codeEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_register_code"));
		backButton = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_text_back"));
		backButton.setOnClickListener(backClickListener);
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_close"));
		closeButton.setOnClickListener(closeClickListener);
		nextButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_register_next"));
		nextButton.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			public void onSafeClick(View v) {
				submitVerifyCode();
			}
		});
		usernameLink = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "tv_register_username"));
		usernameLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RegisterPhoneActivity.this, RegisterUserNameActivity.class);
				startActivity(intent);

				finish();
			}
		});
		getCodeButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_get_code"));
		getCodeButton.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			public void onSafeClick(View v) {
				// The number is read again and kept in phoneNumber on each tap, and a request is
				// sent only if CommonUtils.isValidPhone accepts it; otherwise a format toast is
				// shown.
				phoneNumber = phoneEdit.getText().toString().trim();
				if (CommonUtils.isValidPhone(phoneNumber)) {
					TSendPhoneBindMsgParamIn param = new TSendPhoneBindMsgParamIn();
					param.setSPhoneNum(phoneNumber);
					// The same _MODPHONETYPE_REGISTRY type is sent again with the verify request
					// in submitVerifyCode.
					param.setIModType(ModPhoneType._MODPHONETYPE_REGISTRY);
					String msg = ProtocolManager.getInstance().encodeRequest(CmdType._idSendPhoneBindMsg, param);
					UserCenterManager.getInstance().sendRequest(CmdType._idSendPhoneBindMsg,
							RegisterPhoneActivity.this, msg, false, responseCallback);
					// The countdown starts as soon as the request is handed off, without waiting
					// for the reply, so it runs even when sending the code fails.
					CommonUtils.startSmsCountdown(getCodeButton, countdownSeconds);
				}else {
					Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(RegisterPhoneActivity.this, "string", "forgetpwd_reminder_phone_format_wrong"),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	

	//单击返回按钮
	private View.OnClickListener backClickListener = new View.OnClickListener() {


		@Override
		public void onClick(View v) {

			// Back returns to the login page and finishes this screen rather than leaving it on
			// the stack.
			Intent intent = new Intent();
			intent.setClass(RegisterPhoneActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	};
	//单击关闭按钮
	private View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};
	private Handler inputHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(phoneEdit, 0);
		}
		
	};
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	//提交验证码
	private void submitVerifyCode()
	{
		// Checks run in order (both fields filled, phone format, numeric code), and the first
		// failure shows a toast and sends nothing.
		phoneNumber = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		if(phoneNumber.equals("")||code.equals("")){
			Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "forgetpwd_reminder_not_empty"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if(!CommonUtils.isValidPhone(phoneNumber)){
			Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "forgetpwd_reminder_phone_format_wrong"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		TPhoneBindVerifyParamIn param = new TPhoneBindVerifyParamIn();
		param.setSPhoneNum(phoneNumber);
		// The code is sent as an int, so text such as "12a4" throws NumberFormatException and is
		// refused with a CodeUtil message, and leading zeros are lost: "012345" is sent as 12345.
		try {
			param.setICode(Integer.parseInt(code));
		} catch (NumberFormatException e) {
			Toast.makeText(getApplicationContext(), CodeUtil.getString(63), Toast.LENGTH_SHORT).show();
			return;
		}
		param.setIModType(ModPhoneType._MODPHONETYPE_REGISTRY);
		
		String msg = ProtocolManager.getInstance().encodeRequest(CmdType._idPhoneBindVerify, param);
		UserCenterManager.getInstance().sendRequest(CmdType._idPhoneBindVerify,
				RegisterPhoneActivity.this, msg, false, responseCallback);
	}
	
	private void handleResponse(BaseResponse response)
	{
		// Every reply is logged at error level with its return code. A code of 0 is success: for
		// the send-code command it reports 0 to DuolaController.handleRealNameResult, and for
		// verification it stores the phone, reports 1, opens step two and finishes this screen.
		int cmd = response.getCmd();
		TaggedLogger.forTag(TAG).error("enter here mCallBack | "+response.getResponseRetCode());
		if(response.getResponseRetCode()==0){
			if(cmd==CmdType._idSendPhoneBindMsg){
				DuolaController.getInstance().handleRealNameResult(0);
			}else if(cmd==CmdType._idPhoneBindVerify){
				UserCenterManager.getInstance().setVerifiedPhone(phoneNumber);
				DuolaController.getInstance().handleRealNameResult(1);
				Intent intent = new Intent(RegisterPhoneActivity.this, RegisterPhone2Activity.class);
				startActivity(intent);

				finish();
			}		
		}else{
			// On failure the command's string resource is used as a format and filled with the
			// message text followed by the code in brackets, so code 5 gives "<text for 5>[5]"; a
			// reply for any other command leaves the toast text empty.
			String format = "";
			if(cmd==CmdType._idSendPhoneBindMsg){
				format = getResources().getString(ResourceUtil.getResourceId(this, "string", "duola_getcode_fail"));
				format = String.format(format, ResponseMessages.getString(response.getResponseRetCode()) + "[" + response.getResponseRetCode() + "]");
			}else if(cmd==CmdType._idPhoneBindVerify){
				format = getResources().getString(ResourceUtil.getResourceId(this, "string", "duola_getcode_next_fail"));
				format = String.format(format, ResponseMessages.getString(response.getResponseRetCode()) + "[" + response.getResponseRetCode() + "]");
			}
			
			Toast.makeText(getApplicationContext(), format, Toast.LENGTH_SHORT).show();	
		}
	}
	
}
