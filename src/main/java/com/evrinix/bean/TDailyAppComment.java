/*
 * One user comment attached to a daily-pick entry. It holds the author's identity strings, the
 * text, a like-style count and the time, with plain accessors and no validation. Every string
 * starts null, and the ints start at 0.
 */
package com.evrinix.bean;

import java.io.Serializable;

/**
 * 每日精选评论内容
 * 
 */
public class TDailyAppComment implements Serializable{

	private static final long serialVersionUID = -9122872342371697002L;
	private int ICommentId;
	/**
	 * Matches the field of the same name in `TDailyAppSummary` and `TDailyAppDetail` by value
	 * only; no code here links the records.
	 */
	private int IDailyId;
	private int IWellCnt;
	/**
	 * The user id is kept as a String, as in `TUserData.SUin`, so comparisons must use string
	 * equality.
	 */
	private String SUin;
	private String SUname;
	private String SNick;
	private String SAvatar;
	private String SContent;
	/**
	 * The time is stored as the raw string received; nothing here parses or checks its format.
	 */
	private String SCommentTime;

	public int getICommentId() {
		return ICommentId;
	}

	public void setICommentId(int iCommentId) {
		ICommentId = iCommentId;
	}

	public int getIDailyId() {
		return IDailyId;
	}

	public void setIDailyId(int iDailyId) {
		IDailyId = iDailyId;
	}

	public int getIWellCnt() {
		return IWellCnt;
	}

	public void setIWellCnt(int iWellCnt) {
		IWellCnt = iWellCnt;
	}

	public String getSUin() {
		return SUin;
	}

	public void setSUin(String sUin) {
		SUin = sUin;
	}

	public String getSUname() {
		return SUname;
	}

	public void setSUname(String sUname) {
		SUname = sUname;
	}

	public String getSNick() {
		return SNick;
	}

	public void setSNick(String sNick) {
		SNick = sNick;
	}

	public String getSAvatar() {
		return SAvatar;
	}

	public void setSAvatar(String sAvatar) {
		SAvatar = sAvatar;
	}

	public String getSContent() {
		return SContent;
	}

	public void setSContent(String sContent) {
		SContent = sContent;
	}

	public String getSCommentTime() {
		return SCommentTime;
	}

	public void setSCommentTime(String sCommentTime) {
		SCommentTime = sCommentTime;
	}

}
