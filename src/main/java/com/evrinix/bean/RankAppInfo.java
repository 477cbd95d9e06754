/*
 * Serializable record for one app in a rank list. `equals` and `hashCode` use only `IGameId`,
 * while `compareTo` orders by `IRankIndex`. In a hash set, two entries with the same game id
 * collapse into one whatever their rank. A sort puts them in ascending rank-index order.
 */
package com.evrinix.bean;

import java.io.Serializable;

public class RankAppInfo implements Serializable,Comparable<RankAppInfo>{

	private static final long serialVersionUID = 7591092003727242322L;

	/**
	 * Numeric fields start at 0. `SAllverScore` and `SBundleId` start as null, while the other
	 * strings start empty, so only those two need null checks before use.
	 */
	private int ICategory=0;
	private long IGameId=0;
	private int IPrice=0;
	private int IRankIndex=0;;
	private String SAllverScore;
	private String SBundleId;
	private String SDatailUrl="";
	private String SFullName="";
	private String SIconUrl="";
	private int ICurScoreUser;
	private String SFlag="";
	private boolean BGiftFlag=false;
	
	
	
	public boolean getBGiftFlag() {
		return BGiftFlag;
	}
	public void setBGiftFlag(boolean bGiftFlag) {
		BGiftFlag = bGiftFlag;
	}
	public int getICurScoreUser() {
		return ICurScoreUser;
	}
	public void setICurScoreUser(int iCurScoreUser) {
		ICurScoreUser = iCurScoreUser;
	}
	public String getSAllverScore() {
		return SAllverScore;
	}
	public void setSAllverScore(String sAllverScore) {
		SAllverScore = sAllverScore;
	}
	public String getSBundleId() {
		return SBundleId;
	}
	public void setSBundleId(String sBundleId) {
		SBundleId = sBundleId;
	}
	public int getICategory() {
		return ICategory;
	}
	public void setICategory(int iCategory) {
		ICategory = iCategory;
	}
	public long getIGameId() {
		return IGameId;
	}
	public void setIGameId(long iGameId) {
		IGameId = iGameId;
	}
	public int getIPrice() {
		return IPrice;
	}
	public void setIPrice(int iPrice) {
		IPrice = iPrice;
	}
	public int getIRankIndex() {
		return IRankIndex;
	}
	public void setIRankIndex(int iRankIndex) {
		IRankIndex = iRankIndex;
	}
	public String getSDatailUrl() {
		return SDatailUrl;
	}
	public void setSDatailUrl(String sDatailUrl) {
		SDatailUrl = sDatailUrl;
	}
	public String getSFullName() {
		return SFullName;
	}
	public void setSFullName(String sFullName) {
		SFullName = sFullName;
	}
	public String getSIconUrl() {
		return SIconUrl;
	}
	public void setSIconUrl(String sIconUrl) {
		SIconUrl = sIconUrl;
	}
	@Override
	public int hashCode() {
		// The cast keeps only the low 32 bits of the long id. Ids that differ only above bit 31
		// share a hash bucket, but `equals` still tells them apart.
		return (int) IGameId;
	}
	
	@Override
	public boolean equals(Object o) {
		// The unchecked cast means a non-`RankAppInfo` argument throws `ClassCastException`, and
		// null throws `NullPointerException`, rather than returning false.
		RankAppInfo other=(RankAppInfo)o;
		return IGameId==other.IGameId;
	}
	
	public int compareTo(RankAppInfo another) {
		// For example, rank 3 against rank 7 gives -4, so the lower index sorts first. A sorted
		// set would keep only one of two apps that share a rank index, even when their game ids
		// differ.
		return IRankIndex-another.getIRankIndex();
	}
	public String getSFlag() {
		return SFlag;
	}
	public void setSFlag(String sFlag) {
		SFlag = sFlag;
	}
	
	
	
	
	
	
}
