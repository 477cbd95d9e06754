/*
 * Maps integer keys to gift configurations for one game id.
 */
package com.evrinix.bean;

import java.util.Map;

public class TGiftConfInfo {

	private int IGameId;
	/**
	 * Nothing checks that a key equals its value's `IGiftId`.
	 */
	private Map<Integer,TGiftConf> MGiftInfo;
	
	public int getIGameId() {
		return IGameId;
	}
	public void setIGameId(int iGameId) {
		IGameId = iGameId;
	}
	public Map<Integer,TGiftConf> getMGiftInfo() {
		return MGiftInfo;
	}
	public void setMGiftInfo(Map<Integer,TGiftConf> mGiftInfo) {
		MGiftInfo = mGiftInfo;
	}
	
	
	
}
