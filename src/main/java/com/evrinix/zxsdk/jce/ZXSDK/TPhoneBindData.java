/*
 * Carries a phone-binding record: an int time, an int code, a phone number string and a verified
 * flag. The fields are serialized in Jce format under tags 0 to 3 in that order, and readFrom
 * expects each tag to be present. display lists the fields by name for debug output.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户手机号
 */
public final class TPhoneBindData extends JceStruct {

	/**
	 * 时间
	 */
	public int iTime = 0;
	/**
	 * 验证码
	 */
	public int iCode = 0;
	/**
	 * 手机号
	 */
	public String sPhoneNum = "";
	/**
	 * 是否已验证
	 */
	public boolean bVerify = false;

	/**
	 * Keeps the declared defaults: 0, 0, an empty string and false.
	 */
	public TPhoneBindData() {
		setITime(this.iTime);
		setICode(this.iCode);
		setSPhoneNum(this.sPhoneNum);
		setBVerify(this.bVerify);
	}

	public TPhoneBindData(int iTime, int iCode, String sPhoneNum,
			boolean bVerify) {
		setITime(iTime);
		setICode(iCode);
		setSPhoneNum(sPhoneNum);
		setBVerify(bVerify);
	}

	public int getITime() {
		return this.iTime;
	}

	public void setITime(int iTime) {
		this.iTime = iTime;
	}

	public int getICode() {
		return this.iCode;
	}

	public void setICode(int iCode) {
		this.iCode = iCode;
	}

	public String getSPhoneNum() {
		return this.sPhoneNum;
	}

	public void setSPhoneNum(String sPhoneNum) {
		this.sPhoneNum = sPhoneNum;
	}

	public boolean getBVerify() {
		return this.bVerify;
	}

	public void setBVerify(boolean bVerify) {
		this.bVerify = bVerify;
	}

	@Override
	public boolean equals(Object o) {
		TPhoneBindData t = (TPhoneBindData) o;
		// Equality covers all four fields, so the same phone number with a different code, time or
		// verified flag is not equal.
		return (JceUtil.equals(this.iTime, t.iTime))
				&& (JceUtil.equals(this.iCode, t.iCode))
				&& (JceUtil.equals(this.sPhoneNum, t.sPhoneNum))
				&& (JceUtil.equals(this.bVerify, t.bVerify));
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
		// Field order and tags here must mirror readFrom. Moving a tag on one side only breaks a
		// write-then-read round trip.
		_os.write(this.iTime, 0);
		_os.write(this.iCode, 1);
		_os.write(this.sPhoneNum, 2);
		_os.write(this.bVerify, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each int read passes the current field value only to select the overload. The decoded
		// value replaces it.
		setITime(_is.read(this.iTime, 0, true));
		setICode(_is.read(this.iCode, 1, true));
		setSPhoneNum(_is.readString(2, true));
		// Passing a boolean selects the boolean decoder for tag 3.
		setBVerify(_is.read(this.bVerify, 3, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iTime, "iTime");
		_ds.display(this.iCode, "iCode");
		_ds.display(this.sPhoneNum, "sPhoneNum");
		_ds.display(this.bVerify, "bVerify");
	}

	public String className() {
		return "ZXSDK.TPhoneBindData";
	}
}
