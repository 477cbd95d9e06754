/*
 * Response carrying one page of rank entries, plus the rank type and page id it belongs to.
 */
package com.evrinix.bean;

import java.util.Set;

/**
 * Rank list data response.
 * 
 */
public class RankListRequestResult extends BaseResponse {

	/**
	 * Because this is a `Set`, entries with equal `IGameId` appear once, per `RankAppInfo.equals`.
	 */
	private Set<RankAppInfo> mInfoList;

	private int mRankType;

	private int mPageId;

	public void setRankList(Set<RankAppInfo> infoList) {
		this.mInfoList = infoList;
	}

	public Set<RankAppInfo> getRankList() {
		return mInfoList;
	}

	public void setRankType(int rankType) {
		this.mRankType = rankType;
	}

	public int getRankType() {
		return mRankType;
	}

	public void setPageId(int pageId) {
		this.mPageId = pageId;
	}

	public int getPageId() {
		return mPageId;
	}

}
