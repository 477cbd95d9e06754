/*
 * Registers an account from a typed username: it checks the name, the password and its
 * confirmation, then stores the credentials in UserCenterManager and opens LoginDoingActivity to
 * carry out the registration. Validation and launch live in registerClickListener, which initViews
 * attaches to the register button after looking up the fields it reads. The back link opens the
 * phone registration page and finishes this one, while the close icon goes through the normal back
 * handling.
 */
package com.evrinix.duola.gamesdk.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.BaseActivity;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.gamesdk.login.LoginDoingActivity;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;

/********************
 * 类名: RegisterUserNameActivity
 * 描述:用户名注册页面
 ********************/

public class RegisterUserNameActivity extends BaseActivity{

	private String TAG = "RegisterUserNameActivity";
	//输入用户名
	private EditText usernameEdit;
	//输入密码
	private EditText passwordEdit;
	//再次确认密码
	private EditText confirmPasswordEdit;
	//完成按钮
	private Button registerButton;
	//返回按钮
	private TextView backButton;
	//关闭按钮
	private ImageView closeButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "duola_account_register"));
		CommonUtils.adjustWindowWidth(this, 30);
		setFinishOnTouchOutside(false);
		initViews();
	}

	
	
	private void initViews()
	{
		usernameEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_register_username"));
		passwordEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_register_password"));
		confirmPasswordEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_register_password2"));
		backButton = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_text_back"));
		backButton.setOnClickListener(backClickListener);
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_close"));
		closeButton.setOnClickListener(closeClickListener);
		registerButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_register"));
		registerButton.setOnClickListener(registerClickListener);
	}
	
	//单击注册按钮
	private DebouncedClickListener registerClickListener = new DebouncedClickListener() {
		
		@Override
		public void onSafeClick(View v) {
			// All three inputs are trimmed before any check, so spaces at the ends never count
			// toward a length or the confirmation match.
			String username = usernameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			String confirmPassword = confirmPasswordEdit.getText().toString().trim();
			
			// Checks run in order and stop at the first failure, each with its own toast: empty
			// fields, then the username, then the password length, then the confirmation.
			if(username.equals("")||password.equals("")||confirmPassword.equals("")){
				Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(RegisterUserNameActivity.this, "string", "login_reminder_not_empty"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The username must pass CommonUtils.isValidAccountName and be 4 to 16 characters after
			// trimming; "abc" is refused, while "abcd" passes the length test.
			if(!CommonUtils.isValidAccountName(username)||username.length()<4||username.length()>16){
				Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(RegisterUserNameActivity.this, "string", "register_tips_name"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The password must be 6 to 16 characters, the same range as the phone flow's second
			// step: "pass1" (5) fails, while "pass12" passes.
			if(password.length()<6||password.length()>16){
				Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(RegisterUserNameActivity.this, "string", "register_tips_pwd"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The comparison is exact and case-sensitive, so "Secret1" and "secret1" do not match.
			if(!password.equals(confirmPassword)){
				Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(RegisterUserNameActivity.this, "string", "newpwd_reminder_disaffinity"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The intent below carries only the command and registerType 1 (the phone flow sends
			// 2), so the name, password and index "0" are stored here first; this screen is not
			// finished, so it stays open behind LoginDoingActivity.
			UserCenterManager.getInstance().setCurrentAccount(username, password, 0);
			UserCenterManager.getInstance().setCurrentIdx("0");
			
			Intent intent = new Intent();
			intent.setClass(RegisterUserNameActivity.this, LoginDoingActivity.class);
			intent.putExtra("cmd", CmdType._idRegistry);
			intent.putExtra("registerType", 1);
			startActivity(intent);
		}
	};

	//单击返回按钮
	private View.OnClickListener backClickListener = new View.OnClickListener() {


		@Override
		public void onClick(View v) {

			// Back leads to the phone registration page, not to login, and finishes this screen.
			Intent intent = new Intent();
			intent.setClass(RegisterUserNameActivity.this, RegisterPhoneActivity.class);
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
}
