/*
 * Second step of phone registration: it shows the phone number the first step verified as the
 * account name, checks the password typed twice, then opens LoginDoingActivity to perform the
 * registration. The phone is read once in onCreate from UserCenterManager, where
 * RegisterPhoneActivity stores it after a successful code check, and initViews runs after that
 * read so the name field can display it. The back link returns to the first step and finishes this
 * screen, while the close icon goes through the normal back handling.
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
 * 类名: RegisterPhone2Activity
 * 描述:电话注册第二步
 ********************/

public class RegisterPhone2Activity extends BaseActivity{

	private String TAG = "RegisterPhone2Activity";
	//用户名
	private String username = "";
	
	//用户名显示
	private TextView usernameText;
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
		setContentView(ResourceUtil.getResourceId(this, "layout", "activity_register_phone2"));
		CommonUtils.adjustWindowWidth(this, 30);
		setFinishOnTouchOutside(false);
		username = UserCenterManager.getInstance().getVerifiedPhone();
		initViews();
	}
	
	private void initViews()
	{
		usernameText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "edt_register_username"));
		usernameText.setText(username);
		passwordEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_register_password"));
		confirmPasswordEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_register_password2"));
		backButton = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_text_back"));
		backButton.setOnClickListener(backClickListener);
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_close"));
		closeButton.setOnClickListener(closeClickListener);
		registerButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_register"));
		registerButton.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			public void onSafeClick(View v) {
				submitRegister();
			}
		});
	}
	
	//单击返回按钮
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(RegisterPhone2Activity.this, RegisterPhoneActivity.class);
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
	
	//提交注册
	private void submitRegister()
	{
		// Both fields are trimmed, so spaces at the ends never count toward the length or the
		// match; the checks run in order and the first failure shows its toast and returns.
		String password = passwordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		
		if(password.equals("")||confirmPassword.equals("")){
			Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "newpwd_reminder_not_empty"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The password must be 6 to 16 characters: "abc12" (5) is refused, while "abc123" (6)
		// passes.
		if(password.length()<6||password.length()>16){
			Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "register_tips_pwd"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if(!password.equals(confirmPassword)){
			Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "newpwd_reminder_disaffinity"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The verified phone becomes the account name and the index is set to "0" here, because
		// the intent below carries only the command and registerType 2 (the username page sends
		// 1), not the credentials.
		UserCenterManager.getInstance().setCurrentAccount(username, password, 0);
		UserCenterManager.getInstance().setCurrentIdx("0");
		Intent intent = new Intent();
		intent.setClass(RegisterPhone2Activity.this, LoginDoingActivity.class);
		intent.putExtra("cmd", CmdType._idRegistry);
		intent.putExtra("registerType", 2);
		// Unlike the back link, this path does not call finish, so this screen stays open behind
		// LoginDoingActivity.
		startActivity(intent);
	}
	
}
