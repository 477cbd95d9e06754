/*
 * Shows the logged-in account for one second, then closes. Before closing, it opens the
 * certification page without a back button unless hasBirthdayAndPi reports true or the
 * certification switch is 0.
 */
package com.evrinix.duola.gamesdk.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.BaseActivity;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoginSuccessActivity extends BaseActivity{
	private TextView accountText;
	private Timer timer;
	String TAG = LoginSuccessActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout",
				"duola_success_login"));
		CommonUtils.adjustWindowWidth(this, 30);
		setFinishOnTouchOutside(false);
		initViews();
	}

	private void initViews() {
		accountText = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "duola_success_login_account"));
		accountText.setText(UserCenterManager.getInstance().getAccount());
		timer = new Timer();
		// The TimerTask runs on the Timer's background thread after 1000 ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (UserCenterManager.getInstance().hasBirthdayAndPi()) {
					// skip step
				} else if (UserCenterManager.getInstance().getCertifiSwitch() == 0) {

				} else {
					Intent intent = new Intent();
					intent.setClass(LoginSuccessActivity.this,
							CertificationActivity.class);
					intent.putExtra("isShowBack", false);
					startActivity(intent);
				}
				finish();
			}
		}, 1000);
	}

	@Override
	public void onDestroy() {
		// Cancelling drops the pending task if the screen is destroyed before the second is up.
		timer.cancel();
		super.onDestroy();
	}
}
