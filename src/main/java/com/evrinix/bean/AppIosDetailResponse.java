/*
 * Response wrapping a single AppIosDetail alongside the BaseResponse fields; the detail is null
 * until setAppIosDetail is called.
 */
package com.evrinix.bean;

public class AppIosDetailResponse extends BaseResponse {

	private AppIosDetail mIosDetail;

	public void setAppIosDetail(AppIosDetail mAppIosDetail) {

		mIosDetail = mAppIosDetail;

	}

	public AppIosDetail getAppIosDetail() {

		return mIosDetail;

	}

}
