/*
 * One block of a daily-pick article body, carrying its content plus layout hints (index, content
 * type, alignment, font size and colour). Values are stored as given, with no range or format
 * checks.
 */
package com.evrinix.bean;

import java.io.Serializable;

/**
 * 每日精选正文内容
 * 
 */
public class TDailyAppDetail implements Serializable {

	private static final long serialVersionUID = 3457368188226260098L;
	private int IDailyId;
	/**
	 * Gives this block's position among the blocks sharing one `IDailyId`; order them by this
	 * value, since the holding `Vector` is not sorted here.
	 */
	private int IIndexId;
	private int IContentType;
	private int IAlignType;
	private int IFontSize;
	/**
	 * The colour is kept as an unparsed string.
	 */
	private String SFontColor;
	private String SContent;

	public int getIDailyId() {
		return IDailyId;
	}

	public void setIDailyId(int iDailyId) {
		IDailyId = iDailyId;
	}

	public int getIIndexId() {
		return IIndexId;
	}

	public void setIIndexId(int iIndexId) {
		IIndexId = iIndexId;
	}

	public int getIContentType() {
		return IContentType;
	}

	public void setIContentType(int iContentType) {
		IContentType = iContentType;
	}

	public int getIAlignType() {
		return IAlignType;
	}

	public void setIAlignType(int iAlignType) {
		IAlignType = iAlignType;
	}

	public int getIFontSize() {
		return IFontSize;
	}

	public void setIFontSize(int iFontSize) {
		IFontSize = iFontSize;
	}

	public String getSFontColor() {
		return SFontColor;
	}

	public void setSFontColor(String sFontColor) {
		SFontColor = sFontColor;
	}

	public String getSContent() {
		return SContent;
	}

	public void setSContent(String sContent) {
		SContent = sContent;
	}

}
