/*
 * Response carrying a list of AndroidPlatform entries on top of the BaseResponse fields, with a
 * lookup by IId.
 */
package com.evrinix.bean;

import java.util.List;

public class AndroidPlatformResponse extends BaseResponse {

	private List<AndroidPlatform> mPlatformList;

	public void setAndroidPlatformList(List<AndroidPlatform> mPlatformList) {

		this.mPlatformList = mPlatformList;

	}

	public List<AndroidPlatform> getAndroidPlatformList() {

		return mPlatformList;

	}

	/**
	 * Linear scan that returns the first entry whose IId equals iId, or null when the list was
	 * never set or nothing matches.
	 */
	public AndroidPlatform getAndroidPlatform(int iId) {
		if(mPlatformList==null){
			return null;
		}
		for (int i = 0; i < mPlatformList.size(); i++) {

			if (mPlatformList.get(i).IId == iId) {

				return mPlatformList.get(i);

			}

		}

		return null;

	}

}
