/*
 * One category entry: genre code, level, parent, id, two display names and an image URL.
 */
package com.evrinix.bean;

import java.io.Serializable;

public class TypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The ints start at 0 and the names start at fixed fallback strings, the English one being
	 * "unknown". `TypeRequestResult.getTypeInfo` returns exactly these defaults when no genre
	 * matches.
	 */
	private int IGenre = 0;
	private int ILevel = 0;
	private int IParent = 0;
	private int IId = 0;
	private String SGenreCn = "未知";
	private String SGenreEn = "unknown";
	/**
	 * Starts empty rather than null.
	 */
	private String SImgUrl = "";

	public void setIGenre(int iGenre) {
		this.IGenre = iGenre;
	}

	public int getIGenre() {
		return IGenre;
	}

	public void setIId(int iId) {
		this.IId = iId;
	}

	public int getIId() {
		return IId;
	}

	public void setILevel(int iLevel) {
		this.ILevel = iLevel;
	}

	public int getILevel() {
		return ILevel;
	}

	/**
	 * The parent value is stored as given; nothing checks that it names an existing entry.
	 */
	public void setIParent(int parent) {
		this.IParent = parent;
	}

	public int getIParent() {
		return IParent;
	}

	public void setSGenreCn(String strName_cn) {
		this.SGenreCn = strName_cn;
	}

	public String getSGenreCn() {
		return SGenreCn;
	}

	public void setSGenreEn(String strName_en) {
		this.SGenreEn = strName_en;
	}

	public String getSGenreEn() {
		return SGenreEn;
	}

	public void setSImgUrl(String strImgUrl) {
		this.SImgUrl = strImgUrl;
	}

	public String getSImgUrl() {
		return SImgUrl;
	}
}
