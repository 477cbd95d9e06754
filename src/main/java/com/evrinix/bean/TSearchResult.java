/*
 * Search response holding a hint keyword, a hot-keyword list and a list of app hits. It also
 * records the keyword and type that produced it.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.Vector;

/**
 * 搜索结果实体类
 * 
 */
public class TSearchResult extends BaseResponse implements Serializable{

	private static final long serialVersionUID = -1540662020230434164L;

	private String SHintKeyword;

	/**
	 * Either list may be null when the response carries only the other one.
	 */
	private Vector<THotKey> VHotKeyList;

	private Vector<TSearchAppInfo> VAppInfoList;

	/**
	 * These two unprefixed fields hold the query inputs, not server data. Their accessors are
	 * named `getKeyword` and `getType`.
	 */
	private String keyword;

	/**
	 * Defaults to 0 when never set.
	 */
	private int type;

	public String getSHintKeyword() {
		return SHintKeyword;
	}

	public void setSHintKeyword(String sHintKeyword) {
		SHintKeyword = sHintKeyword;
	}

	public Vector<THotKey> getVHotKeyList() {
		return VHotKeyList;
	}

	public void setVHotKeyList(Vector<THotKey> vHotKeyList) {
		VHotKeyList = vHotKeyList;
	}

	public Vector<TSearchAppInfo> getVAppInfoList() {
		return VAppInfoList;
	}

	public void setVAppInfoList(Vector<TSearchAppInfo> vAppInfoList) {
		VAppInfoList = vAppInfoList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
