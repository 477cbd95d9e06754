/*
 * Holds one payment record, an int amount plus order id, product name and pay time as strings, and
 * converts it to and from the Jce tagged binary format. writeTo emits the four fields under tags 0
 * to 3 in declaration order. readFrom reads the same tags back, each marked required. display
 * writes named lines for debug output. Lists of these records are carried by
 * TQueryPayHistoryParamOut.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户交易记录
 */
public final class TPayHistory extends JceStruct {

	/**
	 * 金额
	 */
	public int amount = 0;
	/**
	 * 订单号
	 */
	public String sOrderId = "";
	/**
	 * 产品名称
	 */
	public String sProductName = "";
	/**
	 * 支付时间
	 */
	public String sPayTIme = "";

	/**
	 * Leaves every field at its declared default: amount 0 and three empty strings.
	 */
	public TPayHistory() {
		setAmount(this.amount);
		setSOrderId(this.sOrderId);
		setSProductName(this.sProductName);
		setSPayTIme(this.sPayTIme);
	}

	public TPayHistory(int amount, String sOrderId, String sProductName,
			String sPayTIme) {
		setAmount(amount);
		setSOrderId(sOrderId);
		setSProductName(sProductName);
		setSPayTIme(sPayTIme);
	}

	public int getAmount() {
		return this.amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getSOrderId() {
		return this.sOrderId;
	}

	public void setSOrderId(String sOrderId) {
		this.sOrderId = sOrderId;
	}

	public String getSProductName() {
		return this.sProductName;
	}

	public void setSProductName(String sProductName) {
		this.sProductName = sProductName;
	}

	public String getSPayTIme() {
		return this.sPayTIme;
	}

	public void setSPayTIme(String sPayTIme) {
		this.sPayTIme = sPayTIme;
	}

	@Override
	public boolean equals(Object o) {
		TPayHistory t = (TPayHistory) o;
		// Two records are equal only when all four fields match through JceUtil, and the && chain
		// stops at the first mismatch.
		return (JceUtil.equals(this.amount, t.amount))
				&& (JceUtil.equals(this.sOrderId, t.sOrderId))
				&& (JceUtil.equals(this.sProductName, t.sProductName))
				&& (JceUtil.equals(this.sPayTIme, t.sPayTIme));
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a shallow copy, so the copy shares the same String objects. If it
			// throws, the method returns null.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The tag numbers are each field's identity on the wire. readFrom must use the same
		// numbers, and any peer decoding this struct must agree with them.
		_os.write(this.amount, 0);
		_os.write(this.sOrderId, 1);
		_os.write(this.sProductName, 2);
		_os.write(this.sPayTIme, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The current amount only picks the int overload for the read. The value decoded from tag
		// 0 replaces it, and true marks the tag as required.
		setAmount(_is.read(this.amount, 0, true));
		setSOrderId(_is.readString(1, true));
		setSProductName(_is.readString(2, true));
		setSPayTIme(_is.readString(3, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.amount, "amount");
		_ds.display(this.sOrderId, "sOrderId");
		_ds.display(this.sProductName, "sProductName");
		_ds.display(this.sPayTIme, "sPayTIme");
	}

	public String className() {
		// Returns the module-qualified struct name, not the Java package path.
		return "ZXSDK.TPayHistory";
	}
}
