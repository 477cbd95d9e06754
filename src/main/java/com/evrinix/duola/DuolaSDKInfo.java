/*
 * Holds the app id, build mode and check flag that the game fills in before DuolaSDK.init. The
 * controller reads the mode to pick its log level, and mode defaults to debug.
 */
package com.evrinix.duola;

public class DuolaSDKInfo {
	//游戏正式包  MODE_RELEASE模式
	public enum MODE_TYPE { MODE_DEBUG, MODE_RELEASE };
	
	private int mAppId = 0;
	private MODE_TYPE mMode = MODE_TYPE.MODE_DEBUG;
	private boolean mCheckMode = false;

	public void setAppId(int appId) {
		mAppId = appId;
	}
	
	public int getAppId() {
		return mAppId;
	}

	public void setMode(MODE_TYPE modeType) {
		mMode = modeType;
	}
	
	public MODE_TYPE getMode() {
		return mMode;
	}

	public boolean getCheckMode() {
		return mCheckMode;
	}

	public void setCheckMode(boolean checkMode) {
		mCheckMode = checkMode;
	}
}
