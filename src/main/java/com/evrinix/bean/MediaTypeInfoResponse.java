/*
 * Response carrying a list of MediaTypeInfo entries alongside the BaseResponse fields, through a
 * plain setter and getter.
 */
package com.evrinix.bean;

import java.util.List;

public class MediaTypeInfoResponse extends BaseResponse {

	private List<MediaTypeInfo> mMediaTypeList;

	public void setMediaTypeList(List<MediaTypeInfo> mMediaTypeList) {

		this.mMediaTypeList = mMediaTypeList;

	}

	public List<MediaTypeInfo> getMediaTypeList() {

		return mMediaTypeList;

	}

}
