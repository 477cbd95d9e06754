package com.evrinix.duola;

public class DuolaSDKInfo {
	//游戏正式包  MODE_RELEASE模式
	public enum MODE_TYPE { MODE_DEBUG, MODE_RELEASE };
	
	private int mAppIdInt = 0;
	private MODE_TYPE mType = MODE_TYPE.MODE_DEBUG;
	private boolean mShowTime = false;

	public void setAppId(int appId) {
		mAppIdInt = appId;
	}
	
	public int getAppId() {
		return mAppIdInt;
	}

	public void setMode(MODE_TYPE modeType) {
		mType = modeType;
	}
	
	public MODE_TYPE getMode() {
		return mType;
	}

	public boolean getCheckMode() {
		return mShowTime;
	}

	public void setCheckMode(boolean time) {
		mShowTime = time;
	}
}
