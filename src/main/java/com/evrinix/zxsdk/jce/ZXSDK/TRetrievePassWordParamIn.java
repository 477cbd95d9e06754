/*
 * Carries password-reset input as three strings: phone number, new password and confirmation. They
 * are encoded in Jce format at tags 0, 1 and 2 and all are required on decode. Nothing here checks
 * that the two passwords match.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 找回密码 输入参数
 */
public final class TRetrievePassWordParamIn extends JceStruct {

	/**
	 * 手机号码
	 */
	public String sPhoneNum = "";
	/**
	 * 新密码
	 */
	public String sNewPwd = "";
	/**
	 * 确认密码
	 */
	public String sPwdConfirm = "";

	/**
	 * All three strings start empty.
	 */
	public TRetrievePassWordParamIn() {
		setSPhoneNum(this.sPhoneNum);
		setSNewPwd(this.sNewPwd);
		setSPwdConfirm(this.sPwdConfirm);
	}

	public TRetrievePassWordParamIn(String sPhoneNum, String sNewPwd,
			String sPwdConfirm) {
		setSPhoneNum(sPhoneNum);
		setSNewPwd(sNewPwd);
		setSPwdConfirm(sPwdConfirm);
	}

	public String getSPhoneNum() {
		return this.sPhoneNum;
	}

	public void setSPhoneNum(String sPhoneNum) {
		this.sPhoneNum = sPhoneNum;
	}

	public String getSNewPwd() {
		return this.sNewPwd;
	}

	public void setSNewPwd(String sNewPwd) {
		this.sNewPwd = sNewPwd;
	}

	public String getSPwdConfirm() {
		return this.sPwdConfirm;
	}

	public void setSPwdConfirm(String sPwdConfirm) {
		this.sPwdConfirm = sPwdConfirm;
	}

	@Override
	public boolean equals(Object o) {
		TRetrievePassWordParamIn t = (TRetrievePassWordParamIn) o;
		// Equal only when the phone number and both password strings match.
		return (JceUtil.equals(this.sPhoneNum, t.sPhoneNum))
				&& (JceUtil.equals(this.sNewPwd, t.sNewPwd))
				&& (JceUtil.equals(this.sPwdConfirm, t.sPwdConfirm));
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
		// Tag order must mirror readFrom. Swapping sNewPwd and sPwdConfirm on one side would still
		// decode, because both are strings, but the values would land in each other's fields.
		_os.write(this.sPhoneNum, 0);
		_os.write(this.sNewPwd, 1);
		_os.write(this.sPwdConfirm, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each readString call with true expects its tag to be present in the stream.
		setSPhoneNum(_is.readString(0, true));
		setSNewPwd(_is.readString(1, true));
		setSPwdConfirm(_is.readString(2, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sPhoneNum, "sPhoneNum");
		_ds.display(this.sNewPwd, "sNewPwd");
		_ds.display(this.sPwdConfirm, "sPwdConfirm");
	}

	public String className() {
		// Module-qualified struct name used by the Jce layer.
		return "ZXSDK.TRetrievePassWordParamIn";
	}
}
