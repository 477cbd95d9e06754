/*
 * Serializable pairing of a game id with the list of gift codes attached to it. The list is null
 * until set.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.Vector;

/**
 * 游戏礼包信息
 * 
 */
public class TGameGiftInfo implements Serializable {

	private static final long serialVersionUID = 7379097810280690700L;

	private int IGameId;
	private Vector<TGiftInfo> VGiftList;

	public int getIGameId() {
		return IGameId;
	}

	public void setIGameId(int iGameId) {
		IGameId = iGameId;
	}

	public Vector<TGiftInfo> getVGiftList() {
		return VGiftList;
	}

	public void setVGiftList(Vector<TGiftInfo> vGiftList) {
		VGiftList = vGiftList;
	}

}
