/*
 * Serializable user session state: a login flag, credentials and an index string.
 */
package com.evrinix.bean;

import java.io.Serializable;

/**
 * 保存用户信息实体类
 * 
 */
public class TUserData implements Serializable {

	private static final long serialVersionUID = 6413503660389868840L;

	/**
	 * Starts false, so a new object reads as logged out.
	 */
	private boolean isLogin = false;

	private String SPwd;
	private String SUin;
	/**
	 * Starts as the string "0" rather than null. It is never parsed here, and its accessors drop
	 * the `s` prefix.
	 */
	private String sIdx = "0";

	public String getIdx() {
		return sIdx;
	}

	public void setIdx(String idx) {
		this.sIdx = idx;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getSPwd() {
		return SPwd;
	}

	public void setSPwd(String sPwd) {
		SPwd = sPwd;
	}

	public String getSUin() {
		return SUin;
	}

	public void setSUin(String sUin) {
		SUin = sUin;
	}

}
