/*
 * Personal-center screen that shows the username and phone-binding state. It leads to password
 * change, phone bind or unbind, and logout. phoneBound is computed once in onCreate from the
 * stored phone. It sets the bind button label and the phone text, and decides which activity the
 * bind button opens. Logout is confirmed through DialogActivity with request code 1. On OK it
 * calls DuolaController.logout, finishes FloatActivity.instance and then this activity. Most other
 * navigation starts the next activity and finishes this one.
 */
package com.evrinix.duola.gamesdk.floatuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DialogActivity;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.TaggedLogger;

/**
 * 描述:个人界面
 * */
public class UserActivity extends Activity implements View.OnClickListener {
	private TextView backButton;// 返回按钮
	private TextView userNameButton;// 账号注销
	private TextView bindActionButton;// 立即绑定\立即解绑

	private TextView modifyPwdButton;// 修改密码
	private TextView userNameText;// 用户名
	private TextView phoneText;// 手机号码
	private ImageView closeButton;// 关闭按钮
	/**
	 * Fixed when onCreate runs and not updated while this activity is open.
	 */
	private boolean phoneBound = false;
	/**
	 * Reused by onClick for whichever activity is opened next. dialogBundle below is reused the
	 * same way.
	 */
	private Intent intent;
	private Bundle dialogBundle;
    private String TAG="UserActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout",
				"activity_user"));
		CommonUtils.adjustWindowWidth(UserActivity.this, 30);
		// 判断是否绑定手机号
		if (CommonUtils.isValidPhone(UserCenterManager.getInstance().getLoginValue("phone"))) {
			phoneBound = true;
		} else {
			phoneBound = false;
		}

		TaggedLogger.forTag("duola").error("Phone is Bunding :" + phoneBound);

		initViews();

	}

	private void initViews() {
		backButton = (TextView) findViewById(ResourceUtil.getResourceId(this,
                "id", "btn_text_back"));
        userNameButton = (TextView) findViewById(ResourceUtil.getResourceId(
                this, "id", "btn_user_name"));
        bindActionButton = (TextView) findViewById(ResourceUtil.getResourceId(
                this, "id", "btn_user_unbundling"));
        modifyPwdButton = (TextView) findViewById(ResourceUtil.getResourceId(this,
                "id", "btn_user_pwd"));

        userNameText = (TextView) findViewById(ResourceUtil.getResourceId(this,
                "id", "txt_user_name"));
		String userName = UserCenterManager.getInstance().getLoginValue("username");
		userNameText.setText(userName);

		phoneText = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "txt_user_unbundling"));
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(this,
				"id", "btn_close"));

		closeButton.setOnClickListener(this);
		modifyPwdButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		bindActionButton.setOnClickListener(this);
		userNameButton.setOnClickListener(this);

        TaggedLogger.forTag("duola").error("Phone:" + UserCenterManager.getInstance().getLoginValue("phone"));
		// 根据是否绑定手机设置控件的显示内容
		if (phoneBound) {
			bindActionButton.setText(ResourceUtil.getResourceId(this, "string",
					"duola_user_unbundling_btn"));
			// When bound, the number shown here is also what the bind button passes to
			// UnbundlingActivity.
			phoneText.setText(UserCenterManager.getInstance().getLoginValue("phone"));
		} else {
			// When unbound, this field shows a prompt string instead of a number.
			phoneText.setText(ResourceUtil.getResourceId(this, "string",
					"duola_user_unbundling"));
			bindActionButton.setText(ResourceUtil.getResourceId(this, "string",
                    "duola_user_bundling_btn"));
        }
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getResourceId(this, "id", "btn_text_back")) {
			Intent backIntent = new Intent(UserActivity.this,
					FloatActivity.class);
			startActivity(backIntent);
			finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_user_name")) {

			intent = new Intent(UserActivity.this, DialogActivity.class);
			dialogBundle = new Bundle();
			dialogBundle.putString("title", "确定注销账户？");
			dialogBundle.putInt("state", DialogActivity.STATE_ACKNOWLEDGE);
			intent.putExtras(dialogBundle);
			// Request code 1 is the only one onActivityResult acts on.
			startActivityForResult(intent, 1);

		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_user_pwd")) {
			intent = new Intent(UserActivity.this, ModifyPwdActivity.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_user_unbundling")) {
			// 解除绑定手机号\绑定手机号
			if (phoneBound) {
                intent = new Intent(UserActivity.this, UnbundlingActivity.class);
                dialogBundle = new Bundle();
				// Reads the displayed text, which holds the number because this branch runs only
				// when phoneBound is true.
				dialogBundle.putString("phone",	phoneText.getText().toString());
				intent.putExtras(dialogBundle);
				startActivity(intent);
                finish();
			} else {
				intent = new Intent(UserActivity.this, BundlingActivity.class);
				startActivity(intent);
				finish();
			}

		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
				"btn_close")) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TaggedLogger.forTag(TAG).info("···requestCode="+requestCode+"  resultCode="+resultCode);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            TaggedLogger.forTag(TAG).info("···logout()···");
			// 退出登录
			DuolaController.getInstance().logout();
			// Reached through the static instance field, so the FloatActivity window closes along
			// with this one.
			FloatActivity.instance.finish();

			finish();
		}

	}
}
