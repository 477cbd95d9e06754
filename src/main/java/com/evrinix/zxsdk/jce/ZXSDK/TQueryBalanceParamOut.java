/*
 * Wraps a single int, iBalance, and encodes it in Jce format as required tag 0. readFrom decodes
 * it straight into the field, and display prints it by name.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TQueryBalanceParamOut extends JceStruct {

	/**
	 * 余额
	 */
	public int iBalance = 0;

	/**
	 * iBalance starts at 0 until set or decoded.
	 */
	public TQueryBalanceParamOut() {
		setIBalance(this.iBalance);
	}

	public TQueryBalanceParamOut(int iBalance) {
		setIBalance(iBalance);
	}

	public int getIBalance() {
		return this.iBalance;
	}

	public void setIBalance(int iBalance) {
		this.iBalance = iBalance;
	}

	@Override
	public boolean equals(Object o) {
		TQueryBalanceParamOut t = (TQueryBalanceParamOut) o;
		// Equality depends only on iBalance.
		return (JceUtil.equals(this.iBalance, t.iBalance));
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
		_os.write(this.iBalance, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The current iBalance only selects the int overload. The decoded value overwrites it.
		setIBalance(_is.read(this.iBalance, 0, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iBalance, "iBalance");
	}

	public String className() {
		return "ZXSDK.TQueryBalanceParamOut";
	}
}
