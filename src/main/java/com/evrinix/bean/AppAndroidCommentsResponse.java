/*
 * Response holding a list of AppAndroidComments and a platform ID alongside the BaseResponse
 * fields; the two are stored, set and read independently, and nothing ties the ID to the list.
 */
package com.evrinix.bean;

import java.util.List;

public class AppAndroidCommentsResponse extends BaseResponse {

	private List<AppAndroidComments> mCommentsList;

	private int mPlatformID;

	public void setAppAndroidCommentsList(List<AppAndroidComments> mCommentsList) {

		this.mCommentsList = mCommentsList;

	}

	public List<AppAndroidComments> getAppAndroidCommentsList() {

		return mCommentsList;

	}

	public void setCommentsPlatformID(int iPlatformID) {

		this.mPlatformID = iPlatformID;

	}

	public int getCommentsPlatformID() {

		return mPlatformID;

	}

}
