/*
 * One favourited app entry: an app id string and an integer operation time.
 */
package com.evrinix.bean;

import java.io.Serializable;

/**
 * 用户收藏app
 * 
 */
public class TUserAppInfo implements Serializable{

	private static final long serialVersionUID = 7974350550873666249L;
	/**
	 * A String, unlike the numeric `IGameId` used elsewhere, so matching against `RankAppInfo`
	 * needs a conversion.
	 */
	private String SAppId;
	private int IOptTime;
	
	
	public String getSAppId() {
		return SAppId;
	}
	public void setSAppId(String sAppId) {
		SAppId = sAppId;
	}
	public int getIOptTime() {
		return IOptTime;
	}
	public void setIOptTime(int iOptTime) {
		IOptTime = iOptTime;
	}
	
	
}
