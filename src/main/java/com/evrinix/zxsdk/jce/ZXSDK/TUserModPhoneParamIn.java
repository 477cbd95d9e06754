/*
 * Carries an open id, a phone number, an integer code and a mode type as a JCE struct. writeTo
 * encodes them at tags 0 through 3 and always writes all four, including zero ints. readFrom
 * decodes the same tags in ascending order through the setters, with every tag required. equals
 * compares all four fields, and display prints them under their field names.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TUserModPhoneParamIn extends JceStruct {
    public int iCode = 0;
    public int iModType = 0;
    public String sOpenId = "";
    public String sPhoneNum = "";

    /**
     * Keeps the field initial values; the setters only reassign them.
     */
    public TUserModPhoneParamIn() {
        setSOpenId(this.sOpenId);
        setSPhoneNum(this.sPhoneNum);
        setICode(this.iCode);
        setIModType(this.iModType);
    }

    /**
     * The argument order follows the tag order: open id, phone number, code, then mode type.
     */
    public TUserModPhoneParamIn(String sOpenId2, String sPhoneNum2, int iCode2, int iModType2) {
        setSOpenId(sOpenId2);
        setSPhoneNum(sPhoneNum2);
        setICode(iCode2);
        setIModType(iModType2);
    }

    public String getSOpenId() {
        return this.sOpenId;
    }

    public void setSOpenId(String sOpenId2) {
        this.sOpenId = sOpenId2;
    }

    public String getSPhoneNum() {
        return this.sPhoneNum;
    }

    public void setSPhoneNum(String sPhoneNum2) {
        this.sPhoneNum = sPhoneNum2;
    }

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int iCode2) {
        this.iCode = iCode2;
    }

    public int getIModType() {
        return this.iModType;
    }

    public void setIModType(int iModType2) {
        this.iModType = iModType2;
    }

    @Override
    public boolean equals(Object o) {
        TUserModPhoneParamIn t = (TUserModPhoneParamIn) o;
        return JceUtil.equals(this.sOpenId, t.sOpenId) && JceUtil.equals(this.sPhoneNum, t.sPhoneNum) && JceUtil.equals(this.iCode, t.iCode) && JceUtil.equals(this.iModType, t.iModType);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Unlike a struct that skips zero ints, this one writes iCode and iModType even when they
        // are zero. That keeps tags 2 and 3 present for the required reads in readFrom.
        _os.write(this.sOpenId, 0);
        _os.write(this.sPhoneNum, 1);
        _os.write(this.iCode, 2);
        _os.write(this.iModType, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setSOpenId(_is.readString(0, true));
        setSPhoneNum(_is.readString(1, true));
        // The current iCode and iModType are passed as defaults that the required flag makes
        // unused. A stream missing tag 2 or 3 fails instead of falling back.
        setICode(_is.read(this.iCode, 2, true));
        setIModType(_is.read(this.iModType, 3, true));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Appends each field with its label at the given indentation level. It only serves debug
        // output and does not affect the wire format.
        _ds.display(this.sOpenId, "sOpenId");
        _ds.display(this.sPhoneNum, "sPhoneNum");
        _ds.display(this.iCode, "iCode");
        _ds.display(this.iModType, "iModType");
    }

    /**
     * Returns the module-qualified name with the ZXSDK prefix, which differs from the Java package
     * path.
     */
    public String className() {
        return "ZXSDK.TUserModPhoneParamIn";
    }
}
