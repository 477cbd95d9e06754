/*
 * One search hit: an app record plus image URLs and an artist string.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.Vector;

/**
 * 搜索结果实体类
 * 
 */
public class TSearchAppInfo implements Serializable{

	private static final long serialVersionUID = 2023819647102663010L;
	/**
	 * Equality of hits is left to callers; this class does not override `equals`, so only
	 * `StAppInfo` carries id-based equality.
	 */
	private RankAppInfo StAppInfo;
	/**
	 * Null until set.
	 */
	private Vector<String> VImgUrl;
	private String SArtist;
	public RankAppInfo getStAppInfo() {
		return StAppInfo;
	}
	public void setStAppInfo(RankAppInfo stAppInfo) {
		StAppInfo = stAppInfo;
	}
	public Vector<String> getVImgUrl() {
		return VImgUrl;
	}
	public void setVImgUrl(Vector<String> vImgUrl) {
		VImgUrl = vImgUrl;
	}
	public String getSArtist() {
		return SArtist;
	}
	public void setSArtist(String sArtist) {
		SArtist = sArtist;
	}
	
	
	
	
	

}
