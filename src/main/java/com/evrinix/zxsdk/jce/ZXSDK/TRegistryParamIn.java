/*
 * Holds registration input: an account id, a password, a confirmation password and an int account
 * type. They are encoded in Jce format as tags 0 to 3 and decoded with every tag required. Nothing
 * here compares the password with its confirmation; both are carried as given.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 注册 输入参数
 */
public final class TRegistryParamIn extends JceStruct {

	/**
	 * 账号
	 */
	public String uid = "";
	/**
	 * 密码
	 */
	public String pwd = "";
	/**
	 * 确认密码
	 */
	public String pwdconfirm = "";
	/**
	 * 账号类型
	 */
	public int iAccountType = 0;

	/**
	 * Starts with three empty strings and account type 0.
	 */
	public TRegistryParamIn() {
		setUid(this.uid);
		setPwd(this.pwd);
		setPwdconfirm(this.pwdconfirm);
		setIAccountType(this.iAccountType);
	}

	public TRegistryParamIn(String uid, String pwd, String pwdconfirm,
			int iAccountType) {
		setUid(uid);
		setPwd(pwd);
		setPwdconfirm(pwdconfirm);
		setIAccountType(iAccountType);
	}

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPwd() {
		return this.pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPwdconfirm() {
		return this.pwdconfirm;
	}

	public void setPwdconfirm(String pwdconfirm) {
		this.pwdconfirm = pwdconfirm;
	}

	public int getIAccountType() {
		return this.iAccountType;
	}

	public void setIAccountType(int iAccountType) {
		this.iAccountType = iAccountType;
	}

	@Override
	public boolean equals(Object o) {
		TRegistryParamIn t = (TRegistryParamIn) o;
		// All four fields take part. Two requests that differ only in pwdconfirm are not equal.
		return (JceUtil.equals(this.uid, t.uid))
				&& (JceUtil.equals(this.pwd, t.pwd))
				&& (JceUtil.equals(this.pwdconfirm, t.pwdconfirm))
				&& (JceUtil.equals(this.iAccountType, t.iAccountType));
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
		// The three strings go under tags 0 to 2 and the int under tag 3. readFrom must read the
		// same numbers with matching types.
		_os.write(this.uid, 0);
		_os.write(this.pwd, 1);
		_os.write(this.pwdconfirm, 2);
		_os.write(this.iAccountType, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Strings use readString, which takes no default value, only the tag and the required
		// flag.
		setUid(_is.readString(0, true));
		setPwd(_is.readString(1, true));
		setPwdconfirm(_is.readString(2, true));
		// The current iAccountType only selects the int overload. The decoded value replaces it.
		setIAccountType(_is.read(this.iAccountType, 3, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uid, "uid");
		_ds.display(this.pwd, "pwd");
		_ds.display(this.pwdconfirm, "pwdconfirm");
		_ds.display(this.iAccountType, "iAccountType");
	}

	public String className() {
		// Module-qualified struct name used by the Jce layer.
		return "ZXSDK.TRegistryParamIn";
	}
}
