/*
 * Response holding a vector of TUserAppInfo entries, null until set, alongside the BaseResponse
 * fields.
 */
package com.evrinix.bean;

import java.util.Vector;

public class ModifyAppListResult extends BaseResponse{

	private Vector<TUserAppInfo> VAppList;

	public Vector<TUserAppInfo> getVAppList() {

		return VAppList;

	}

	public void setVAppList(Vector<TUserAppInfo> vAppList) {

		VAppList = vAppList;

	}

}
