/*
 * Summary of one daily pick: its id, date string, game id, count, title, image URL, summary text
 * and an optional embedded app record. Fields are set independently, with no cross-checks.
 */
package com.evrinix.bean;

import java.io.Serializable;

/**
 * 每日精选简介信息
 * 
 * 
 */
public class TDailyAppSummary implements Serializable {

	private static final long serialVersionUID = 5691200126787630890L;
	private int IDailyId;
	private String SDate;
	/**
	 * An int, whereas `RankAppInfo.IGameId` is a long. Nothing keeps this value equal to
	 * `StAppInfo`'s id, so code comparing them must widen this value.
	 */
	private int IGameId;
	private int IWellCnt;
	private String STitle;
	private String SImgUrl;
	private String SSummary;
	
	/**
	 * Null unless set, even when `IGameId` is filled in.
	 */
	private RankAppInfo StAppInfo;
	
	

	public RankAppInfo getStAppInfo() {
		return StAppInfo;
	}

	public void setStAppInfo(RankAppInfo stAppInfo) {
		StAppInfo = stAppInfo;
	}

	public int getIDailyId() {
		return IDailyId;
	}

	public void setIDailyId(int iDailyId) {
		IDailyId = iDailyId;
	}

	public String getSDate() {
		return SDate;
	}

	public void setSDate(String sDate) {
		SDate = sDate;
	}

	public int getIGameId() {
		return IGameId;
	}

	public void setIGameId(int iGameId) {
		IGameId = iGameId;
	}

	public int getIWellCnt() {
		return IWellCnt;
	}

	public void setIWellCnt(int iWellCnt) {
		IWellCnt = iWellCnt;
	}

	public String getSTitle() {
		return STitle;
	}

	public void setSTitle(String sTitle) {
		STitle = sTitle;
	}

	public String getSImgUrl() {
		return SImgUrl;
	}

	public void setSImgUrl(String sImgUrl) {
		SImgUrl = sImgUrl;
	}

	public String getSSummary() {
		return SSummary;
	}

	public void setSSummary(String sSummary) {
		SSummary = sSummary;
	}

}
