/*
 * Wraps a single identifier string, sOpenId, and encodes it in Jce format as required tag 0.
 * Equality, display and cloning all depend on that one field.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TQueryBalanceParamIn extends JceStruct {

	/**
	 * 唯一id
	 */
	public String sOpenId = "";

	/**
	 * Leaves sOpenId as the empty string.
	 */
	public TQueryBalanceParamIn() {
		setSOpenId(this.sOpenId);
	}

	public TQueryBalanceParamIn(String sOpenId) {
		setSOpenId(sOpenId);
	}

	public String getSOpenId() {
		return this.sOpenId;
	}

	public void setSOpenId(String sOpenId) {
		this.sOpenId = sOpenId;
	}

	@Override
	public boolean equals(Object o) {
		TQueryBalanceParamIn t = (TQueryBalanceParamIn) o;
		// Equality depends only on sOpenId.
		return (JceUtil.equals(this.sOpenId, t.sOpenId));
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
		// Tag 0 must match readFrom and the peer's definition of this struct.
		_os.write(this.sOpenId, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A stream without tag 0 fails the required read, since true is passed.
		setSOpenId(_is.readString(0, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sOpenId, "sOpenId");
	}

	public String className() {
		return "ZXSDK.TQueryBalanceParamIn";
	}
}
