/*
 * Light daily-pick entry pairing an app record with a date and title string. Nothing here parses
 * the date.
 */
package com.evrinix.bean;

import java.io.Serializable;

/**
 * 每日精选简单信息
 * 
 * 
 */
public class TDailyAppSimpleInfo implements Serializable {

	private static final long serialVersionUID = 3129872493682864870L;
	/**
	 * Shares `RankAppInfo`'s identity rules, so two of these with the same game id still differ
	 * unless compared through `StAppInfo`.
	 */
	private RankAppInfo StAppInfo;
	private String SDate;
	private String STitle;

	public String getSDate() {
		return SDate;
	}

	public void setSDate(String sDate) {
		SDate = sDate;
	}

	public String getSTitle() {
		return STitle;
	}

	public void setSTitle(String sTitle) {
		STitle = sTitle;
	}

	public RankAppInfo getStAppInfo() {
		return StAppInfo;
	}

	public void setStAppInfo(RankAppInfo stAppInfo) {
		StAppInfo = stAppInfo;
	}

}
