/*
 * Per-game gift configuration, split into two lists of `TGiftConf`. Unlike most of these beans, it
 * is not `Serializable`.
 */
package com.evrinix.bean;

import java.util.Vector;

public class TGameGifAllConfInfo {

	private int IGameId ;
			
	/**
	 * Which list a gift sits in is separate from its `BInnerGift` flag; nothing here keeps them
	 * consistent.
	 */
	private Vector<TGiftConf> VOutGift;
	private Vector<TGiftConf> VInnerGift;
	
	public int getIGameId() {
		return IGameId;
	}
	public void setIGameId(int iGameId) {
		IGameId = iGameId;
	}
	public Vector<TGiftConf> getVInnerGift() {
		return VInnerGift;
	}
	public void setVInnerGift(Vector<TGiftConf> vInnerGift) {
		VInnerGift = vInnerGift;
	}
	public Vector<TGiftConf> getVOutGift() {
		return VOutGift;
	}
	public void setVOutGift(Vector<TGiftConf> vOutGift) {
		VOutGift = vOutGift;
	}
	
	
}
