/*
 * Response carrying a list of AppIosComments on top of the BaseResponse fields, through a plain
 * setter and getter.
 */
package com.evrinix.bean;

import java.util.List;

public class AppIosCommentsResponse extends BaseResponse {

	private List<AppIosComments> mCommentsList;

	public void setAppIosCommentsList(List<AppIosComments> mCommentsList) {

		this.mCommentsList = mCommentsList;

	}

	public List<AppIosComments> getAppIosCommentsList() {

		return mCommentsList;

	}

}
