/*
 * Serializable search keyword with an integer weight. Nothing here sorts or bounds it.
 */
package com.evrinix.bean;

import java.io.Serializable;

/**
 * 热搜关键字实体类
 * 
 */
public class THotKey implements Serializable{

	private static final long serialVersionUID = -9106751594287207974L;
	private String SKeyword;
	/**
	 * Defaults to 0 when not supplied.
	 */
	private int IHotFactor;

	public String getSKeyword() {
		return SKeyword;
	}

	public void setSKeyword(String sKeyword) {
		SKeyword = sKeyword;
	}

	public int getIHotFactor() {
		return IHotFactor;
	}

	public void setIHotFactor(int iHotFactor) {
		IHotFactor = iHotFactor;
	}

}
