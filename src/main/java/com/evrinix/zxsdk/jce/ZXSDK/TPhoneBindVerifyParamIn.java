/*
 * Groups a phone number, an int code and an int operation type, and encodes them in Jce format.
 * The string goes under tag 0 and the two ints under tags 1 and 2. All three tags are required
 * when decoding, and display prints them by name.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TPhoneBindVerifyParamIn extends JceStruct {

	/**
	 * 手机号码
	 */
	public String sPhoneNum = "";
	/**
	 * 验证码
	 */
	public int iCode = 0;

	/**
	 * 操作类型
	 */
	public int iModType = 0;

	/**
	 * Starts as an empty phone number with code 0 and type 0.
	 */
	public TPhoneBindVerifyParamIn() {
		setSPhoneNum(this.sPhoneNum);
		setICode(this.iCode);
		setIModType(this.iModType);
	}

	public TPhoneBindVerifyParamIn(String sPhoneNum, int iCode, int iModType) {
		setSPhoneNum(sPhoneNum);
		setICode(iCode);
		setIModType(iModType);
	}

	public String getSPhoneNum() {
		return this.sPhoneNum;
	}

	public void setSPhoneNum(String sPhoneNum) {
		this.sPhoneNum = sPhoneNum;
	}

	public int getICode() {
		return this.iCode;
	}

	public void setICode(int iCode) {
		this.iCode = iCode;
	}

	public int getIModType() {
		return this.iModType;
	}

	public void setIModType(int iModType) {
		this.iModType = iModType;
	}

	@Override
	public boolean equals(Object o) {
		TPhoneBindVerifyParamIn t = (TPhoneBindVerifyParamIn) o;
		// All three fields must match. A request with the same phone and code but a different
		// iModType is a different value.
		return (JceUtil.equals(this.sPhoneNum, t.sPhoneNum))
				&& (JceUtil.equals(this.iCode, t.iCode))
				&& (JceUtil.equals(this.iModType, t.iModType));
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
		// The phone number is tag 0 here, unlike TPhoneBindData, where it is tag 2. Each struct's
		// tags are independent.
		_os.write(this.sPhoneNum, 0);
		_os.write(this.iCode, 1);
		_os.write(this.iModType, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The string is read with readString, while the ints go through read with the current
		// value as the type hint.
		setSPhoneNum(_is.readString(0, true));
		setICode(_is.read(this.iCode, 1, true));
		setIModType(_is.read(this.iModType, 2, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sPhoneNum, "sPhoneNum");
		_ds.display(this.iCode, "iCode");
		_ds.display(this.iModType, "iModType");
	}

	public String className() {
		// Module-qualified struct name used by the Jce layer.
		return "ZXSDK.TPhoneBindVerifyParamIn";
	}
}
