/*
 * Every SDK screen adds itself to a shared static list in onCreate and leaves it in onDestroy.
 * stopSchedule and handleLoginSuccess walk that list and finish the screens whose flags match.
 */
package com.evrinix.duola.gamesdk.common;

import android.app.Activity;
import android.os.Bundle;

import com.evrinix.duola.data.UserCenterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's login, register and pay screens. It knows every such screen that is open, so
 * that a reply or a login can close the ones it ends.
 */
public class BaseActivity extends Activity {

	/**
	 * Static and unsynchronized, so only main-thread lifecycle calls touch it; a screen stays in
	 * it until onDestroy, even after finish.
	 */
	private static final List<BaseActivity> openScreens = new ArrayList<BaseActivity>();

	/** A progress screen: it closes as soon as the reply it waits for came. */
	protected boolean isHide = false;
	/** Opened for a login (nobody logged in yet): a good login closes it. */
	protected boolean loginRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken once at creation, so a screen opened while someone is logged in is never closed by
		// a login.
		loginRequested = !UserCenterManager.getInstance().isLogin();
		openScreens.add(this);
	}

	@Override
	public void onDestroy() {
		openScreens.remove(this);
		super.onDestroy();
	}

	/**
	 * A good reply came: the progress screens close, and after a login the login screens too.
	 */
	public void stopSchedule() {
		if (UserCenterManager.getInstance().isLogin()) {
			handleLoginSuccess();
		}
		// Loops over a copy, so screens that onDestroy removes during the loop can't break it;
		// login screens are handled before the progress screens.
		for (BaseActivity screen : new ArrayList<BaseActivity>(openScreens)) {
			if (screen.isHide) {
				screen.finish();
			}
		}
	}

	/**
	 * The login succeeded: every screen opened for it closes (login, register, auto login, progress).
	 */
	public void handleLoginSuccess() {
		for (BaseActivity screen : new ArrayList<BaseActivity>(openScreens)) {
			if (screen.loginRequested) {
				screen.finish();
			}
		}
	}
}
