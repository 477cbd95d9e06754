/*
 * Bundles a daily pick's summary, its body blocks and its hot comments into one serializable
 * object. The getters return the stored `Vector` references themselves, so changes a caller makes
 * show up in this object.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.Vector;

/**
 * 每日精选APP信息
 * 
 * 
 */
public class TDailyAppInfo implements Serializable {

	private static final long serialVersionUID = -1788387232478812111L;
	private TDailyAppSummary StSummary;
	/**
	 * Null until set; callers must check before iterating.
	 */
	private Vector<TDailyAppDetail> VDetail;
	private Vector<TDailyAppComment> VHotCommentList;

	public TDailyAppSummary getStSummary() {
		return StSummary;
	}

	public void setStSummary(TDailyAppSummary stSummary) {
		StSummary = stSummary;
	}

	public Vector<TDailyAppDetail> getVDetail() {
		return VDetail;
	}

	public void setVDetail(Vector<TDailyAppDetail> vDetail) {
		VDetail = vDetail;
	}

	public Vector<TDailyAppComment> getVHotCommentList() {
		return VHotCommentList;
	}

	public void setVHotCommentList(Vector<TDailyAppComment> vHotCommentList) {
		VHotCommentList = vHotCommentList;
	}

}
