/*
 * Common base for the response classes. It stores a return code, a return message, a command
 * number and an HTTP key as plain values that subclasses inherit and callers set and read; nothing
 * here checks or interprets them.
 */
package com.evrinix.bean;

public class BaseResponse {

	private int mRetCode;
	private String mRetMsg;
	private int mCmd;
	private String mHttpKey;

	public String getHttpKey() {
		return mHttpKey;
	}

	public void setHttpKey(String httpKey) {
		this.mHttpKey = httpKey;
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

	public void setCmd(int cmd) {

		mCmd = cmd;

	}

	public int getCmd() {

		return mCmd;

	}

}
