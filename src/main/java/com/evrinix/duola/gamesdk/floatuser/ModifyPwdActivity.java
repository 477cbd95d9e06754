/*
 * Changes the account password. The debounced OK button checks the old password, the new one and
 * its confirmation, then sends a change-password request with the login "openid" through
 * UserCenterManager. On success, changeCallback stores the new password and closes the screen;
 * otherwise it shows a failure message with the server code. A forgot-password link hands off to
 * ForgetPwdActivity, and back returns to UserActivity.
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
import com.evrinix.duola.gamesdk.forgetpwd.ForgetPwdActivity;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ResponseMessages;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.TChangePassWordParamIn;

public class ModifyPwdActivity extends Activity implements View.OnClickListener {
	private ImageView closeButton;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText passwordConfirmEdit;
	private TextView backButton;
	private TextView forgetPwdText;
	private Button okButton;
	/**
	 * Holds the confirmation text from the last submit; changeCallback passes it to
	 * updatePassword, and it equals the new password whenever a request was sent.
	 */
	private String newPassword = "";
	private String TAG = "ModifyPwdActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( ResourceUtil.getResourceId(this, "layout", "activity_modify_pwd"));
		CommonUtils.adjustWindowWidth(this, 30);
		// Touches outside the window do not close it.
		setFinishOnTouchOutside(false);
		initViews();
	}

	private void initViews() {
		closeButton = (ImageView) findViewById( ResourceUtil.getResourceId(this, "id", "btn_close"));
		backButton = (TextView) findViewById( ResourceUtil.getResourceId(this, "id", "btn_text_back"));
		okButton = (Button) findViewById( ResourceUtil.getResourceId(this, "id", "btn_ok"));
		oldPasswordEdit = (EditText) findViewById( ResourceUtil.getResourceId(this, "id", "edt_modify_username"));
		newPasswordEdit = (EditText) findViewById( ResourceUtil.getResourceId(this, "id", "edt_modify_password"));
		passwordConfirmEdit = (EditText) findViewById( ResourceUtil.getResourceId(this, "id","edt_modify_password2"));
		forgetPwdText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "txt_forget_pwd"));
		forgetPwdText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// OK goes through DebouncedClickListener; the other controls share onClick.
		okButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				submitNewPassword();
			}
		});
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getResourceId(this, "id", "btn_text_back")) {
			startActivity(new Intent(this, UserActivity.class));
			this.finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id", "btn_close")) {
			finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id", "txt_forget_pwd")) {
			openForgetPwd();
		}
	}

	private void openForgetPwd() {
		Intent intent = new Intent();
		intent.setClass(this, ForgetPwdActivity.class);
		// goType marks this screen as the caller for ForgetPwdActivity, and this activity finishes
		// right after starting it.
		intent.putExtra("goType", ForgetPwdActivity.modifyPwdType);
		startActivityForResult(intent, 0);
		finish();
	}

	private void submitNewPassword() {
		// All three inputs are trimmed, so a field holding only spaces counts as empty.
		String oldPassword = oldPasswordEdit.getText().toString().trim();
		String password = newPasswordEdit.getText().toString().trim();
		newPassword = passwordConfirmEdit.getText().toString().trim();
		if (oldPassword.equals("") || password.equals("")
				|| newPassword.equals("")) {
			Toast.makeText(getApplicationContext(), "密码不能为空",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The length bound applies to the new password only and is 6 to 20 characters inclusive:
		// "abcde" (5) is rejected and "abcdef" (6) passes.
		if (password.length() < 6 || password.length() > 20) {
			Toast.makeText(
					getApplicationContext(),
					ResourceUtil.getResourceId(this, "string",
							"register_tips_pwd"), Toast.LENGTH_SHORT).show();
			return;
		}
		// The confirmation must match exactly after trimming; otherwise the mismatch message is
		// shown and nothing is sent.
		if (!password.equals(newPassword)) {
			Toast.makeText(
					getApplicationContext(),
					ResourceUtil.getResourceId(this, "string",
							"newpwd_reminder_disaffinity"), Toast.LENGTH_SHORT)
					.show();
			return;
		} else {
			TChangePassWordParamIn body = new TChangePassWordParamIn();
			body.setSOpenId(UserCenterManager.getInstance()
					.getLoginValue("openid"));
			body.setSOldPwd(oldPassword);
			body.setSNewPwd(password);
			// The request carries the old password, the new one and its confirmation.
			body.setSPwdConfirm(newPassword);
			String msg = ProtocolManager.getInstance().encodeRequest(
					CmdType._idChangePassword, body);
			UserCenterManager.getInstance().sendRequest(
					CmdType._idChangePassword, this, msg, false, changeCallback);
		}
	}

	private UserCenterManager.ResultCallback changeCallback = new UserCenterManager.ResultCallback() {

		@Override
		public void onResult(Object obj) {
			BaseResponse res = (BaseResponse) obj;
			int cmd = res.getCmd();
			TaggedLogger.forTag(TAG).error("enter here mCallBack | "+ res.getResponseRetCode());
			// A zero code for any other command does nothing. Only a successful change-password
			// reply updates the stored password, shows a toast and finishes.
			if (res.getResponseRetCode() == 0) {
				if (cmd == CmdType._idChangePassword) {
					UserCenterManager.getInstance().updatePassword(newPassword);
					// The success template receives the server message followed by the code in
					// brackets, e.g. "<message>[0]".
					String message = String
							.format(getResources()
									.getString(
											ResourceUtil
													.getResourceId(
															getApplicationContext(),
															"string",
															"duola_changepwd_success")),
									ResponseMessages.getString(res
											.getResponseRetCode())
											+ "["
											+ res.getResponseRetCode() + "]");
					Toast.makeText(getApplicationContext(), message,
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				// Any non-zero code shows the failure template filled the same way, and the screen
				// stays open so the user can submit again.
				String message = String.format(
						getResources().getString(
								ResourceUtil.getResourceId(
										getApplicationContext(), "string",
										"duola_changepwd_fail")),
						ResponseMessages.getString(res.getResponseRetCode())
								+ "[" + res.getResponseRetCode() + "]");
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

}
