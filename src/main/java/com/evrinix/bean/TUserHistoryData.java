/*
 * Holds two string-to-string maps for browsing history. Both start null and are replaced whole by
 * the setters.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 保存历史浏览记录实体类
 * 
 * 
 */
public class TUserHistoryData implements Serializable {

	private static final long serialVersionUID = -8280075781505915681L;

	private Map<String, String> mHistoryMap;

	/**
	 * Kept separately from `mHistoryMap`; nothing here keeps their key sets aligned.
	 */
	private Map<String, String> mHistoryIdxMap;

	public Map<String, String> getHistory() {
		return mHistoryMap;
	}

	public void setHistory(Map<String, String> mHistoryMap) {
		this.mHistoryMap = mHistoryMap;
	}

	public Map<String, String> getHistoryIdxMap() {
		return mHistoryIdxMap;
	}

	public void setHistoryIdxMap(Map<String, String> mHistoryIdxMap) {
		this.mHistoryIdxMap = mHistoryIdxMap;
	}
}
