/*
 * Serializable holder for an app's genre, rank id and position within that rank. All three are
 * ints that default to 0.
 */
package com.evrinix.bean;

import java.io.Serializable;

public class TAppRankInfo implements Serializable{

	private static final long serialVersionUID = 5787917193010639852L;
	
	private int IGenre;
	private int IRankId;
	/**
	 * Position value only; nothing here ties it to `RankAppInfo.IRankIndex`.
	 */
	private int IRankIndex;
	
	
	public int getIGenre() {
		return IGenre;
	}
	public void setIGenre(int iGenre) {
		IGenre = iGenre;
	}
	public int getIRankId() {
		return IRankId;
	}
	public void setIRankId(int iRankId) {
		IRankId = iRankId;
	}
	public int getIRankIndex() {
		return IRankIndex;
	}
	public void setIRankIndex(int iRankIndex) {
		IRankIndex = iRankIndex;
	}
	
	
	
}
