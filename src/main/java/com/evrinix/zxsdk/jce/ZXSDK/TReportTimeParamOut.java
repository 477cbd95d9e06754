/*
 * Wraps a single int, iTotalTime, and encodes it in Jce format as required tag 0. readFrom,
 * display and equals all act on that one field.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TReportTimeParamOut extends JceStruct {

	/**
	 * 总时间
	 */
	public int iTotalTime = 0;

	/**
	 * iTotalTime starts at 0 until set or decoded.
	 */
	public TReportTimeParamOut() {
		setITotalTime(this.iTotalTime);
	}

	public TReportTimeParamOut(int iTotalTime) {
		setITotalTime(iTotalTime);
	}

	public int getITotalTime() {
		return this.iTotalTime;
	}

	public void setITotalTime(int iTotalTime) {
		this.iTotalTime = iTotalTime;
	}

	@Override
	public boolean equals(Object o) {
		TReportTimeParamOut t = (TReportTimeParamOut) o;
		// Equality depends only on iTotalTime.
		return (JceUtil.equals(this.iTotalTime, t.iTotalTime));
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
		// Written as tag 0. readFrom reads the same tag.
		_os.write(this.iTotalTime, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The current value only picks the int overload. The decoded tag 0 replaces it.
		setITotalTime(_is.read(this.iTotalTime, 0, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iTotalTime, "iTotalTime");
	}

	public String className() {
		return "ZXSDK.TReportTimeParamOut";
	}
}
