package com.evrinix.bean;

/**
 * Common fields of a reply: return code, message, command number and key. They stay at 0 or null
 * until set.
 */
public class BaseResponse {

	private int mRetCode;
	private String mRetMsg;
	private int mCmdInt;
	private String mHttpKey;

	public String getmHttpKey() {
		return mHttpKey;
	}

	public void setmHttpKey(String mHttpKey) {
		this.mHttpKey = mHttpKey;
	}

	public void setResponseRetCode(int retCode) {

		mRetCode = retCode;

	}

	public int getResponseRetCode() {

		return mRetCode;

	}

	public void setResponseMsg(String retMsg) {

		mRetMsg = retMsg;

	}

	public String getResponseMsg() {

		return mRetMsg;

	}

	public void setCmd(int cmdInt) {

		mCmdInt = cmdInt;

	}

	public int getCmd() {

		return mCmdInt;

	}

}
