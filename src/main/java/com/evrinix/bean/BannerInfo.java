/*
 * Serializable record for a banner or group entry, holding group ids, name, images, order index,
 * validity flag, time bounds, genre list and display values. Equality and hashing use only
 * IGroupId, while the natural ordering uses only IOrderIndex, so sorting and deduplication look at
 * different fields.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.Vector;

public class BannerInfo implements Serializable,Comparable<BannerInfo> {
	
	private static final long serialVersionUID = 2188910818924699725L;
	
	/**
	 * Boolean wrappers, here and on BValidFlag, stay null until set, so unboxing a getter result
	 * before the setter has run throws NullPointerException.
	 */
	private Boolean BItemIsGroup;

	private int IUpperGroupId;

	private String SGroupName;

	private int IOrderIndex;

	private Boolean BValidFlag;

	private String SGroupImgUrl;

	private int IGroupId;

	/**
	 * Starts as an empty vector, and the getter returns it directly, so callers can add genres in
	 * place.
	 */
	private Vector<Integer> VGenre = new Vector<Integer>();

	private int IGroupType;

	private String SInfoImgUrl;

	private String SInfoText;

	private int IBeginTime;

	private int IEndTime;

	private String SBgColor;
	
	private int IDisTempId;

	public String getSBgColor() {

		return SBgColor;

	}

	public void setSBgColor(String sBgColor) {

		SBgColor = sBgColor;

	}

	public int getIDisTempId() {

		return IDisTempId;

	}

	public void setIDisTempId(int iDisTempId) {

		IDisTempId = iDisTempId;

	}

	public int getIGroupId() {

		return IGroupId;

	}

	public void setIGroupId(int iGroupId) {

		IGroupId = iGroupId;

	}

	public Vector<Integer> getVGenre() {

		return VGenre;

	}

	public void setVGenre(Vector<Integer> vGenre) {

		VGenre = vGenre;

	}

	public int getIGroupType() {

		return IGroupType;

	}

	public void setIGroupType(int iGroupType) {

		IGroupType = iGroupType;

	}

	public Boolean getBItemIsGroup() {

		return BItemIsGroup;

	}

	public void setBItemIsGroup(Boolean bItemIsGroup) {

		BItemIsGroup = bItemIsGroup;

	}

	public int getIUpperGroupId() {

		return IUpperGroupId;

	}

	public void setIUpperGroupId(int iUpperGroupId) {

		IUpperGroupId = iUpperGroupId;

	}

	public String getSGroupName() {

		return SGroupName;

	}

	public void setSGroupName(String sGroupName) {

		SGroupName = sGroupName;

	}

	public int getIOrderIndex() {

		return IOrderIndex;

	}

	public void setIOrderIndex(int iOrderIndex) {

		IOrderIndex = iOrderIndex;

	}

	public Boolean getBValidFlag() {

		return BValidFlag;

	}

	public void setBValidFlag(Boolean bValidFlag) {

		BValidFlag = bValidFlag;

	}

	public String getSGroupImgUrl() {

		return SGroupImgUrl;

	}

	public void setSGroupImgUrl(String sGroupImgUrl) {

		SGroupImgUrl = sGroupImgUrl;

	}

	public String getSInfoImgUrl() {

		return SInfoImgUrl;

	}

	public void setSInfoImgUrl(String sInfoImgUrl) {

		SInfoImgUrl = sInfoImgUrl;

	}

	public String getSInfoText() {

		return SInfoText;

	}

	public void setSInfoText(String sInfoText) {

		SInfoText = sInfoText;

	}

	public int getIBeginTime() {

		return IBeginTime;

	}

	public void setIBeginTime(int iBeginTime) {

		IBeginTime = iBeginTime;

	}

	public int getIEndTime() {

		return IEndTime;

	}

	public void setIEndTime(int iEndTime) {

		IEndTime = iEndTime;

	}

	@Override
	public int hashCode() {

		// Matches equals, which compares only IGroupId, so equal objects always share a hash.
		return IGroupId;

	}

	/**
	 * Two entries are equal whenever their IGroupId values match, whatever their names, images or
	 * order, so a HashSet of BannerInfo keeps one entry per group id.
	 */
	@Override
	public boolean equals(Object o) {

		BannerInfo mInfo = (BannerInfo) o;

		if (IGroupId == mInfo.IGroupId) {

			return true;

		} else {

			return false;

		}

	}

	/**
	 * Sorts ascending by IOrderIndex: an entry with index 3 compared to one with index 7 gives -4
	 * and comes first. Entries with the same index compare as 0 even when their group ids differ,
	 * so a TreeSet keyed this way keeps only one of them.
	 */
	@Override
	public int compareTo(BannerInfo another) {

		return this.IOrderIndex - another.getIOrderIndex();

	}

}
