/*
 * Floating user-center hub. It shows the logged-in user's name, certification state, current role
 * name and balance, and routes each tap to another screen or action; most of those taps finish
 * this one. A "balance" broadcast updates the shown balance. When started with a "load" extra, it
 * launches LoginDoingActivity with the balance-query command. The back button and onDestroy both
 * call FloatUtil's showFloatView, and the static instance field is set to this activity in
 * onCreate.
 */
package com.evrinix.duola.gamesdk.floatuser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DialogActivity;
import com.evrinix.duola.gamesdk.login.CertificationActivity;
import com.evrinix.duola.gamesdk.login.LoginDoingActivity;
import com.evrinix.duola.utils.FloatUtil;
import com.evrinix.duola.utils.PayAppUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;

import java.util.List;

public class FloatActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate to the most recently created FloatActivity.
	 */
	public static FloatActivity instance = null;
	private TextView backButton;
	private ImageView closeButton;
	private TextView userNameButton;
	private TextView userSonButton;
	private TextView userMoneyButton;
	private TextView callPhoneText;
	private TextView qqText;
	private TextView userNameText;
	private TextView moneyText;
	private TextView chargeButton;
	private TextView sonText;
	private TextView certificationButton;
	private TextView certificationStateText;
	private RelativeLayout callPhoneLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout sonLayout;
	/**
	 * Index into sonNames, parsed from UserCenterManager's current-index string.
	 */
	private int sonIndex;
	/**
	 * Shared by most branches of onClick; the dial branch declares its own local instead.
	 */
	private Intent intent;
	private List<String> sonNames;
	private final static String TAG = "-----FloatActivity-----";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout",
				"duola_activity_float"));
		instance = this;
		CommonUtils.adjustWindowWidth(this, 30);
		initViews();
	}

	private void initViews() {
		backButton = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "btn_text_back"));
		userNameButton = (TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "btn_user_name"));
		userSonButton = (TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "btn_user_son"));
		callPhoneText = (TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "txt_call_phone"));
		qqText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id",
				"txt_call_qq"));
		userNameText = (TextView) findViewById(ResourceUtil.getResourceId(
				FloatActivity.this, "id", "txt_user_name"));
		String name = UserCenterManager.getInstance().getLoginValue(
				"username");
		userNameText.setText(name);
		certificationButton = (TextView) findViewById(ResourceUtil
				.getResourceId(this, "id", "btn_user_certification"));
		certificationButton.setOnClickListener(this);
		certificationStateText = (TextView) findViewById(ResourceUtil
				.getResourceId(this, "id", "txt_user_certification_state"));
		// hasBirthdayAndPi drives both the button and the state text. When true, the certify
		// button is hidden and the "ok" text is shown; otherwise the button appears with the "no"
		// text.
		if (UserCenterManager.getInstance().hasBirthdayAndPi()) {
			certificationButton.setVisibility(View.GONE);
			certificationStateText.setText(ResourceUtil.getResourceId(this,
					"string", "duola_user_certification_ok"));
		} else {
			certificationButton.setVisibility(View.VISIBLE);
			certificationStateText.setText(ResourceUtil.getResourceId(this,
					"string", "duola_user_certification_no"));
		}
		sonText = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "txt_user_son"));
		sonLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(
				this, "id", "son_layout"));
		// In the SDK's check mode the role row is hidden, though it is still filled below.
		if (DuolaController.getInstance().getSdkInfo().getCheckMode()) {
			sonLayout.setVisibility(View.GONE);
		} else {
			sonLayout.setVisibility(View.VISIBLE);
		}
		sonNames = UserCenterManager.getInstance().getRoleNames();
		// getCurrentIdx gives a string that is parsed here, and sonNames.get needs the result to
		// fall within the list; e.g. "0" with one role picks that role's name.
		sonIndex = Integer.parseInt(UserCenterManager.getInstance()
				.getCurrentIdx());
		TaggedLogger.forTag(TAG).info("···sonIndex = " + sonIndex);
		sonText.setText(sonNames.get(sonIndex));
		moneyText = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "txt_user_money"));
		// Concatenating with "" turns the balance into text whatever its numeric type.
		String money = UserCenterManager.getInstance().getBalance() + "";
		moneyText.setText(money);
		userMoneyButton = (TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "btn_user_money"));
		callPhoneLayout = (RelativeLayout) findViewById(ResourceUtil
				.getResourceId(this, "id", "rl_call_phone"));
		qqLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(
				this, "id", "rl_qq"));
		chargeButton = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "btn_user_charge"));
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(this,
				"id", "btn_close"));
		closeButton.setOnClickListener(this);
		chargeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		userMoneyButton.setOnClickListener(this);
		callPhoneLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		userNameButton.setOnClickListener(this);
		userSonButton.setOnClickListener(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("balance");
		// Registered during view setup and unregistered in onDestroy.
		registerReceiver(balanceReceiver, intentFilter);

		Bundle extras = getIntent().getExtras();
		// Only the presence of the "load" key matters; its value is not read. The type extra of 1
		// travels with the balance-query command.
		if (extras != null && extras.containsKey("load")) {
			Intent i = new Intent();
			i.setClass(this,LoginDoingActivity.class);
			i.putExtra("cmd",CmdType._idQueryBalance);
			i.putExtra("type",1);
			this.startActivity(i);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_text_back")) {
			// Shows the float view before finishing; onDestroy calls showFloatView as well.
			FloatUtil.getInstance(this).showFloatView();
			this.finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_user_name")) {
			intent = new Intent(FloatActivity.this, UserActivity.class);
			startActivity(intent);
			this.finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_user_certification")) {
			// Certification is rechecked at click time. An already certified user just gets a
			// toast; otherwise CertificationActivity opens with isShowBack true and this screen
			// closes.
			if (UserCenterManager.getInstance().hasBirthdayAndPi()) {
				Toast.makeText(
						getApplicationContext(),
						ResourceUtil.getResourceId(this, "string",
								"duola_user_certification_ok"),
						Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(this, CertificationActivity.class);
				intent.putExtra("isShowBack", true);
				this.startActivity(intent);
				this.finish();
			}
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_user_son")) {
			intent = new Intent(this, SonManagerActivity.class);
			this.startActivity(intent);
			this.finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"rl_call_phone")) {
			// Opens DialogActivity in the dial-phone state, passing a title, the prompt text and
			// the number currently shown in callPhoneText.
			Intent intent = new Intent(this, DialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "联系客服");
			bundle.putString("msg", "亲，您确定要拨打客服电话: 0000-00000000 吗？");
			bundle.putString("phone", callPhoneText.getText().toString());
			bundle.putInt("state", DialogActivity.STATE_DIAL_PHONE);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"rl_qq")) {
			// Checks that the package is installed before building the chat URI from qqText's
			// number; without it, only a toast appears.
			if (PayAppUtils.isAppInstalled(this, "com.tencent.mobileqq")) {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin="
						+ qqText.getText() + "&version=1";
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_user_money")) {
			openMoneyPage();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_user_charge")) {
			intent = new Intent(this, ChargeActivity.class);
			this.startActivity(intent);
			this.finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_close")) {
			this.finish();
		}
	}

	private void openMoneyPage() {
		intent = new Intent(this, MoneyActivity.class);
		startActivity(intent);
		this.finish();
	}

	protected BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The balance is re-read from UserCenterManager on each broadcast; the intent's
			// content is not used.
			moneyText.setText(UserCenterManager.getInstance().getBalance() + "");
		}
	};

	@Override
	protected void onDestroy() {
		Log.d(TAG,"onDestroy");
		// showFloatView runs on every destroy, including exits through branches that call finish,
		// and it runs before the receiver is removed.
		FloatUtil.getInstance(this).showFloatView();
		unregisterReceiver(balanceReceiver);
		super.onDestroy();
	}
}
