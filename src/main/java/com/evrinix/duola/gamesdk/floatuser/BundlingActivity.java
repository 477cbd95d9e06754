/*
 * Binds a phone number to the logged-in account in two steps. The get-code button checks the typed
 * number, starts a 60-second countdown on itself and sends a send-code request. The next button
 * checks the number and the code, then sends a bind request. Both requests carry the login
 * "openid" and the bind mod type, are encoded by ProtocolManager and are sent through
 * UserCenterManager with the same callback, mCallBack. The phoneNumber field is rewritten by each
 * click handler, and its value is stored when a bind succeeds.
 */
package com.evrinix.duola.gamesdk.floatuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.bean.BaseResponse;
import com.evrinix.duola.data.ProtocolManager;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.utils.CodeUtil;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ResponseMessages;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.ModPhoneType;
import com.evrinix.zxsdk.jce.ZXSDK.TSendPhoneModMsgParamIn;
import com.evrinix.zxsdk.jce.ZXSDK.TUserModPhoneParamIn;

public class BundlingActivity extends Activity implements
		View.OnClickListener {
	private TextView backButton;
	private ImageView closeButton;
	private Button getCodeButton;
	private Button nextButton;
	private EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * Last number read from phoneEdit by either handler; mCallBack reads it when the reply
	 * arrives, so it holds whatever the latest click stored.
	 */
	private String phoneNumber = "";
	private String TAG = "bundlingActivity";
	/**
	 * Countdown length in seconds handed to startSmsCountdown for the get-code button.
	 */
	private int countdownSeconds = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( ResourceUtil.getResourceId(this, "layout", "activity_bundling"));
		CommonUtils.adjustWindowWidth(this, 30);
		// Touches outside the window do not close it, which leaves closing to the close and back
		// controls.
		setFinishOnTouchOutside(false);
		initViews();

	}

	private void initViews() {
		backButton = (TextView) findViewById( ResourceUtil.getResourceId(this, "id", "btn_text_back"));
		phoneEdit = (EditText) findViewById( ResourceUtil.getResourceId(this, "id", "edt_bundling_phone"));
		codeEdit = (EditText) findViewById( ResourceUtil.getResourceId(this, "id", "edt_bundling_code"));
		closeButton = (ImageView) findViewById( ResourceUtil.getResourceId(this, "id", "btn_close"));
		nextButton = (Button) findViewById( ResourceUtil.getResourceId(this, "id", "btn_bundling_next"));
		getCodeButton = (Button) findViewById( ResourceUtil.getResourceId(this, "id", "btn_get_code"));
		closeButton.setOnClickListener(this);
		// Both action buttons use DebouncedClickListener, and the request code runs in
		// onSafeClick; back and close go through onClick below.
		getCodeButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				sendPhoneCode();
			}
		});
		nextButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				bindPhone();
			}
		});
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name through ResourceUtil at each click. Back reopens UserActivity
		// before finishing; close just finishes.
		if (v.getId() == ResourceUtil.getResourceId(this, "id", "btn_text_back")) {
			this.startActivity(new Intent(this, UserActivity.class));
			this.finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_close")) {
			this.finish();
		}
	}

	private void bindPhone() {
		phoneNumber = phoneEdit.getText().toString();
		String pinCode = codeEdit.getText().toString();
		// Checks run in order: both fields non-empty (else message 61), then phone format, then
		// pin format (else message 63). The request goes out only when all of them pass.
		if (!phoneNumber.equals("") && !pinCode.equals("")) {
			if (!CommonUtils.isValidPhone(phoneNumber)) {
				Toast.makeText(
						getApplicationContext(),
						ResourceUtil.getResourceId(this, "string",
								"forgetpwd_reminder_phone_format_wrong"), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (CommonUtils.isValidPinCode(pinCode)) {
				TUserModPhoneParamIn body = new TUserModPhoneParamIn();
				body.setSOpenId(UserCenterManager.getInstance()
						.getLoginValue("openid"));
				body.setSPhoneNum(phoneNumber);
				// parseInt runs after isValidPinCode has accepted the text, and the code is sent
				// as an int, so "0123" is sent as 123.
				body.setICode(Integer.parseInt(pinCode));
				body.setIModType(ModPhoneType._MODPHONETYPE_BIND);
				String msg = ProtocolManager.getInstance().encodeRequest(
						CmdType._idUserModPhone, body);
				UserCenterManager.getInstance().sendRequest(
						CmdType._idUserModPhone, this, msg, false, mCallBack);
			} else {
				Toast.makeText(getApplicationContext(),
						CodeUtil.getString(63), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					CodeUtil.getString(61), Toast.LENGTH_SHORT).show();
		}
	}

	private void sendPhoneCode() {
		phoneNumber = phoneEdit.getText().toString();
		// An empty number stops here with message 64, before the format check, so no countdown
		// starts.
		if (phoneNumber.equals("")) {
			Toast.makeText(getApplicationContext(),
					CodeUtil.getString(64), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!CommonUtils.isValidPhone(phoneNumber)) {
			Toast.makeText(
					getApplicationContext(),
					ResourceUtil.getResourceId(this, "string",
							"forgetpwd_reminder_phone_format_wrong"), Toast.LENGTH_SHORT).show();
			return;
		}
		// The countdown starts before the request is built and keeps running whatever the server
		// answers, because mCallBack takes no action on send-code success.
		CommonUtils.startSmsCountdown(getCodeButton,
				countdownSeconds);
		TSendPhoneModMsgParamIn body = new TSendPhoneModMsgParamIn();
		body.setSOpenId(UserCenterManager.getInstance()
				.getLoginValue("openid"));
		body.setSPhoneNum(phoneNumber);
		body.setIModType(ModPhoneType._MODPHONETYPE_BIND);
		String msg = ProtocolManager.getInstance().encodeRequest(
				CmdType._idSendPhoneModMsg, body);
		UserCenterManager.getInstance().sendRequest(
				CmdType._idSendPhoneModMsg, this, msg, false, mCallBack);
	}

	private UserCenterManager.ResultCallback mCallBack = new UserCenterManager.ResultCallback() {
		@Override
		public void onResult(Object obj) {
			// The same callback serves both commands, so it branches on getCmd.
			BaseResponse res = (BaseResponse) obj;
			int cmd = res.getCmd();
			TaggedLogger.forTag(TAG).error(
					"enter here mCallBack | " + res.getResponseRetCode());
			// A zero return code for the send-code command falls through with no action. Only a
			// successful bind updates the stored phone, shows the success text and closes the
			// screen.
			if (res.getResponseRetCode() == 0) {
				if (cmd == CmdType._idUserModPhone) {
					UserCenterManager.getInstance().updatePhone(true,
							phoneNumber);
					// The resource string is a format template; its placeholder receives the
					// server message followed by the code in brackets, e.g. "<message>[0]".
					String message = String.format(
							getResources()
									.getString(
											ResourceUtil
													.getResourceId(
															getApplicationContext(),
															"string",
															"duola_user_bindphone_success")),
							ResponseMessages.getString(res
									.getResponseRetCode())
									+ "["
									+ res.getResponseRetCode() + "]");
					Toast.makeText(getApplicationContext(), message,
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				// Any non-zero code from either command shows the bind-failure template, so a
				// failed code request is also reported with that text.
				String message = String.format(
						getResources()
								.getString(
										ResourceUtil
												.getResourceId(
														getApplicationContext(),
														"string",
														"duola_user_bindphone_fail")),
						ResponseMessages.getString(res
								.getResponseRetCode())
								+ "["
								+ res.getResponseRetCode() + "]");
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

}
