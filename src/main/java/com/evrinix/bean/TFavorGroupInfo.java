/*
 * Named favourites group holding a list of user app entries.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.Vector;

public class TFavorGroupInfo implements Serializable{

	private static final long serialVersionUID = 220488377215091545L;

	/**
	 * The fields are public, so direct writes bypass the setters. Both paths touch the same state.
	 */
	public int IGroupId;
	public String SGroupName;
	/**
	 * Null until assigned.
	 */
	public Vector<TUserAppInfo> VGroupList;
	public int getIGroupId() {
		return IGroupId;
	}
	public void setIGroupId(int iGroupId) {
		IGroupId = iGroupId;
	}
	public String getSGroupName() {
		return SGroupName;
	}
	public void setSGroupName(String sGroupName) {
		SGroupName = sGroupName;
	}
	public Vector<TUserAppInfo> getVGroupList() {
		return VGroupList;
	}
	public void setVGroupList(Vector<TUserAppInfo> vGroupList) {
		VGroupList = vGroupList;
	}
	
	
}
