/*
 * Drives the account login dialog. It prefills the account, password and role index from
 * UserCenterManager, and lets the user pick another saved account from a dropdown history list. On
 * submit it validates the fields, stores them back in UserCenterManager and starts
 * LoginDoingActivity with the login command. Login, account creation and password recovery all
 * require the agreement checkbox to be ticked. The historyShown flag is flipped by the arrow click
 * when the list opens, and by hideHistoryList when it actually hides a visible list. The register,
 * password-recovery and protocol pages replace this dialog by finishing it right after launch.
 */
package com.evrinix.duola.gamesdk.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.bean.TUserHistoryData;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.BaseActivity;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.gamesdk.forgetpwd.ForgetPwdActivity;
import com.evrinix.duola.gamesdk.register.RegisterPhoneActivity;
import com.evrinix.duola.gamesdk.register.UserProtocolActivity;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText accountEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private TextView createAccountText;
	private TextView forgetPwdText;
	private ImageView closeButton;
	private RelativeLayout scrollLayout;

	/* 历史记录相关 */
	private ImageView historyArrow;
	private LinearLayout historyListLayout;
	/**
	 * Maps each saved account to its password. It is re-read from the user history each time the
	 * list opens, and row clicks look up the password here by the row's tag.
	 */
	private Map<String, String> historyMap;
	/**
	 * True while the dropdown is open. The arrow branch of onClick sets it after showHistoryList,
	 * and only hideHistoryList flips it back, when it hides a visible list.
	 */
	private boolean historyShown = false;

	private LinearLayout placeholderLayout;
	private CheckBox agreeCheckBox;
	private TextView ruleText;
	private TextView privacyText;

	private String TAG = LoginActivity.class.getSimpleName();

	/**
	 * Tracks the password field's mode for the eye button. It starts true to match the
	 * PasswordTransformationMethod set in initViews.
	 */
	private boolean passwordHidden = true;
	private ImageView eyeButton;
	private Button qqLoginButton;
	private Button weiboLoginButton;
	private Button weChatLoginButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout",
				"duola_view_login"));
		CommonUtils.adjustWindowWidth(this, 30);
		setFinishOnTouchOutside(false);
		initViews();

	}
	/**
	 * Role index sent with the login. LoginDoingActivity passes it to Integer.parseInt, so it must
	 * hold a decimal string. It starts as the last used index and changes when a history row is
	 * picked.
	 */
	private String historyIndex = "0";
	private void initViews() {
		historyIndex = UserCenterManager.getInstance().getLastIdx();
		// init account
		accountEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
				"id", "edt_account"));
		accountEdit.setText(UserCenterManager.getInstance().getLastAccount());

		// init password
		passwordEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
				"id", "edt_pass"));
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordEdit.setText(UserCenterManager.getInstance()
				.getLastPassword());

		// init history list
		historyListLayout = (LinearLayout) findViewById(ResourceUtil
				.getResourceId(this, "id", "list_history"));

		// init login button
		loginButton = (Button) findViewById(ResourceUtil.getResourceId(this,
				"id", "btn_login"));
		loginButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View view) {
				// Login is refused until the agreement box is ticked. The same check guards
				// account creation and password recovery in onClick.
				if(!agreeCheckBox.isChecked()){
					Toast.makeText(getApplicationContext(),
							ResourceUtil.getResourceId(
									LoginActivity.this,"string","duola_checked_first"),
							Toast.LENGTH_SHORT).show();
					return;
				}
				submitLogin();
			}
		});
		loginButton.setEnabled(true);
		historyArrow = (ImageView) findViewById(ResourceUtil.getResourceId(
				LoginActivity.this, "id", "history_list_arrow"));
		historyArrow.setOnClickListener(this);
		TUserHistoryData history = UserCenterManager.getInstance().getHistory();
		// The arrow that opens the history dropdown is made visible only when at least one saved
		// account exists; otherwise it keeps its layout visibility.
		if (history != null && history.getHistory().size() > 0) {
			historyArrow.setVisibility(View.VISIBLE);
		}

		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(this,
				"id", "btn_close"));
		closeButton.setOnClickListener(this);

		createAccountText = (TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "txt_create_account"));
		createAccountText.setOnClickListener(this);
		scrollLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(this, "id", "sv_layout"));
		// Clicks on the background layout close the history list through onClick.
		scrollLayout.setOnClickListener(this);
		forgetPwdText = (TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "txt_forget_pwd"));
		forgetPwdText.setOnClickListener(this);

		qqLoginButton = (Button) findViewById(ResourceUtil.getResourceId(
				LoginActivity.this, "id", "btn_qq_login"));
		qqLoginButton.setOnClickListener(this);
		weChatLoginButton = (Button) findViewById(ResourceUtil.getResourceId(
				LoginActivity.this, "id", "btn_weichat_login"));
		weChatLoginButton.setOnClickListener(this);
		weiboLoginButton = (Button) findViewById(ResourceUtil.getResourceId(
				LoginActivity.this, "id", "btn_weibo_login"));
		weiboLoginButton.setOnClickListener(this);
		eyeButton = (ImageView) findViewById(ResourceUtil.getResourceId(
				LoginActivity.this, "id", "img_eye_pwd"));
		eyeButton.setOnClickListener(this);
		agreeCheckBox = (CheckBox) findViewById(ResourceUtil.getResourceId(
				LoginActivity.this, "id", "checkBox_agree"));

		ruleText = (TextView) findViewById(ResourceUtil.getResourceId(
				LoginActivity.this, "id", "duola_rule_btn"));
		// Both protocol links open UserProtocolActivity with the login go-type and then finish
		// this dialog; they differ only in txtType.
		ruleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this,UserProtocolActivity.class);
				intent.putExtra("goType",UserProtocolActivity.GO_TYPE_LOGIN);
				intent.putExtra("txtType",UserProtocolActivity.TXT_TYPE_PROTOCOL);
				startActivity(intent);
				LoginActivity.this.finish();
			}
		});
		privacyText = (TextView) findViewById(ResourceUtil.getResourceId(
				LoginActivity.this, "id", "duola_privacy_btn"));
		privacyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this,UserProtocolActivity.class);
				intent.putExtra("goType",UserProtocolActivity.GO_TYPE_LOGIN);
				intent.putExtra("txtType",UserProtocolActivity.TXT_TYPE_PRIVACY);
				startActivity(intent);
				LoginActivity.this.finish();
			}
		});
	}

	private View.OnClickListener historyItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each row carries its account key as its tag. The account, its stored password and
			// its role index are copied into the form, so the next submit uses that history
			// entry's index.
			if (v.getTag() != null) {
				String key = v.getTag().toString();
				accountEdit.setText(key);
				passwordEdit.setText(historyMap.get(key));
				TUserHistoryData history = UserCenterManager.getInstance().getHistory();
				historyIndex = history.getHistoryIdxMap().get(key);
				hideHistoryList();
			}
		}
	};

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getResourceId(LoginActivity.this,
				"id", "history_list_arrow")) {
			// Closing goes through hideHistoryList, which flips the flag itself. Opening flips it
			// here, after showHistoryList.
			if (historyShown) {
				hideHistoryList();
			} else {
				showHistoryList();
				historyShown = !historyShown;
			}

		}else if (view.getId() == ResourceUtil.getResourceId(LoginActivity.this,
				"id", "sv_layout")) {
			hideHistoryList();
		} else if (view.getId() == ResourceUtil.getResourceId(LoginActivity.this,
				"id", "btn_close")) {
			hideHistoryList();
			finish();
		} else if (view.getId() == ResourceUtil.getResourceId(LoginActivity.this,
				"id", "txt_create_account")) {
			if(!agreeCheckBox.isChecked()){
				Toast.makeText(getApplicationContext(),
						ResourceUtil.getResourceId(
								LoginActivity.this,"string","duola_checked_first"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			hideHistoryList();
			// open register page
			Intent intent = new Intent();
			// Account creation goes first to the certification page, with a back button, only when
			// the SDK runs in check mode and the certification switch is non-zero. Otherwise it
			// goes straight to phone registration. Either way this dialog finishes.
			if(DuolaController.getInstance().getSdkInfo().getCheckMode() && UserCenterManager.getInstance().getCertifiSwitch()!=0){
				intent = new Intent(LoginActivity.this, CertificationActivity.class);
				intent.putExtra("isShowBack", true);
			}else {
				intent.setClass(LoginActivity.this, RegisterPhoneActivity.class);
			}
			startActivity(intent);
			finish();
		} else if (view.getId() == ResourceUtil.getResourceId(LoginActivity.this,
				"id", "txt_forget_pwd")) {
			if(!agreeCheckBox.isChecked()){
				Toast.makeText(getApplicationContext(),
						ResourceUtil.getResourceId(
								LoginActivity.this,"string","duola_checked_first"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			openForgetPassword();
		} else if (view.getId() == ResourceUtil.getResourceId(
				LoginActivity.this, "id", "img_eye_pwd")) {
			// HideReturnsTransformationMethod shows the password as plain text. The flag and the
			// eye icon swap together, so the next tap reverses the state.
			if (passwordHidden) {
				eyeButton.setImageResource(ResourceUtil.getResourceId(LoginActivity.this, "drawable", "duola_eye_display"));
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				passwordHidden = false;
			}else {
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				eyeButton.setImageResource(ResourceUtil.getResourceId(LoginActivity.this, "drawable", "duola_eye_hide"));
				passwordHidden = true;
			}
		}
	}

	/**
	 * Collects the form and rejects empty fields. It then stores the account, password and
	 * historyIndex in UserCenterManager, where LoginDoingActivity reads them to build the login
	 * request. This activity stays open behind the progress screen.
	 */
	private void submitLogin() {
		String username = accountEdit.getText().toString();
		String password = passwordEdit.getText().toString();

		hideHistoryList();

		// For example, an empty password shows the not-empty reminder and sends nothing.
		if (username == null || username.isEmpty() || password == null
				|| password.isEmpty()) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(
							ResourceUtil.getResourceId(this, "string",
									"login_reminder_not_empty")),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!CommonUtils.isValidAccountName(username) && !CommonUtils.isValidPhone(username)) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(
							ResourceUtil.getResourceId(this, "string",
									"login_reminder_id_format_wrong")),
					Toast.LENGTH_SHORT).show();
			return;
		}
		UserCenterManager.getInstance().setCurrentAccount(username, password, 0);
		UserCenterManager.getInstance().setCurrentIdx(historyIndex);
		Intent doingIntent = new Intent();
		doingIntent.setClass(LoginActivity.this, LoginDoingActivity.class);
		doingIntent.putExtra("cmd", CmdType._idLogin);
		startActivity(doingIntent);
	}

	/**
	 * Opens password recovery with the login go-type and closes this dialog right after launching
	 * it.
	 */
	private void openForgetPassword() {
		hideHistoryList();
		Intent intent = new Intent();
		intent.setClass(this,ForgetPwdActivity.class);
		intent.putExtra("goType",ForgetPwdActivity.loginType);
		startActivityForResult(intent,0);
		this.finish();
	}

	/**
	 * Acts only on a visible list, so calling it on a hidden list leaves historyShown unchanged.
	 * Callers can therefore use it freely before navigating.
	 */
	private void hideHistoryList() {
		if (historyListLayout != null
				&& historyListLayout.getVisibility() == View.VISIBLE) {
			historyListLayout.setVisibility(View.GONE);
			historyShown = !historyShown;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes reach here and close the dropdown.
		hideHistoryList();
		return super.onTouchEvent(event);
	}

	private void showHistoryList() {
		TUserHistoryData history = UserCenterManager.getInstance().getHistory();
		// The map is re-read on every open, so the rows reflect the current history.
		historyMap = history.getHistory();

		// With no saved accounts, the list stays hidden.
		if (historyMap.size() <= 0) {
			return;
		}

		historyListLayout.setVisibility(View.VISIBLE);
		// Old rows are cleared before the rebuild, so repeated opens do not duplicate entries.
		historyListLayout.removeAllViewsInLayout();
		historyListLayout.requestLayout();

		// Builds one 30dp white row per saved account, in the map's key iteration order. The key
		// goes in both the text and the tag, and the tag is what historyItemClickListener reads.
		Iterator<String> it = historyMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			TextView row = new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(30.0F));
			row.setPadding(CommonUtils.dpToPx(12.0F), 0, 0, 0);
			row.setLayoutParams(lp);
			row.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			row.setOnClickListener(historyItemClickListener);
			row.setText(key);
			row.setTextColor(Color.WHITE);
			row.setBackground(getResources().getDrawable(
					ResourceUtil.getResourceId(LoginActivity.this, "drawable",
							"duola_bg_history")));
			row.setTag(key);
			historyListLayout.addView(row);
		}
	}

	public static void parseOpenidAndToken(JSONObject jsonObject){
		Log.e("------------>","-----initOpenidAndToken");
		String accessToken = null;
		String expiresIn = null;
		String openId = null;
		try {
			accessToken = jsonObject.getString("access_token");
			expiresIn = jsonObject.getString("expires_in");
			openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {

			}
		} catch (Exception e) {
			// missing fields are ignored
		}
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Log.e("------------>","-----onActivityResult---->"+requestCode);
		// Request code 0 is the one openForgetPassword uses. On RESULT_OK the returned phone and
		// password prefill the form; with no extras, both fields are set to empty strings.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				String phone = extras!=null?extras.getString("phone"):"";
				String password = extras!=null?extras.getString("pwd"):"";
				accountEdit.setText(phone);
				passwordEdit.setText(password);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
