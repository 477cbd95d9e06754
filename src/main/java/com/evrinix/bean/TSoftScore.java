/*
 * Links an app record with an integer score and its rank information.
 */
package com.evrinix.bean;

import java.io.Serializable;

public class TSoftScore implements Serializable{

	private static final long serialVersionUID = 2170772401740924703L;

	/**
	 * Null unless set.
	 */
	private RankAppInfo StAppInfo;
	
	/**
	 * Defaults to 0, which is indistinguishable from an explicit score of 0.
	 */
	private int IScore;

	private TAppRankInfo stRankInfo;
	
	public RankAppInfo getStAppInfo() {
		return StAppInfo;
	}

	public void setStAppInfo(RankAppInfo stAppInfo) {
		StAppInfo = stAppInfo;
	}

	

	public int getIScore() {
		return IScore;
	}

	public void setIScore(int iScore) {
		IScore = iScore;
	}

	public TAppRankInfo getStRankInfo() {
		return stRankInfo;
	}

	public void setStRankInfo(TAppRankInfo stRankInfo) {
		this.stRankInfo = stRankInfo;
	}

	
	
	
	
}
