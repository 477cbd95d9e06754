/*
 * Pairs a user id string with an int time and encodes them in Jce format, uid at tag 0 and iTime
 * at tag 1. Both tags are required on decode.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TReportTimeParamIn extends JceStruct {

	/**
	 * 用户唯一标识
	 */
	public String uid = "";
	/**
	 * 上报时间
	 */
	public int iTime = 0;

	/**
	 * Starts with an empty uid and iTime 0.
	 */
	public TReportTimeParamIn() {
		setUid(this.uid);
		setITime(this.iTime);
	}

	public TReportTimeParamIn(String uid, int iTime) {
		setUid(uid);
		setITime(iTime);
	}

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getITime() {
		return this.iTime;
	}

	public void setITime(int iTime) {
		this.iTime = iTime;
	}

	@Override
	public boolean equals(Object o) {
		TReportTimeParamIn t = (TReportTimeParamIn) o;
		// Equal only when both uid and iTime match.
		return (JceUtil.equals(this.uid, t.uid))
				&& (JceUtil.equals(this.iTime, t.iTime));
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags 0 and 1 must match readFrom and the peer's definition.
		_os.write(this.uid, 0);
		_os.write(this.iTime, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		setUid(_is.readString(0, true));
		// The current iTime only selects the int overload for tag 1.
		setITime(_is.read(this.iTime, 1, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uid, "uid");
		_ds.display(this.iTime, "iTime");
	}

	public String className() {
		return "ZXSDK.TReportTimeParamIn";
	}
}
