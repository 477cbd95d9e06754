/*
 * Carries a phone number and an integer mode type as a JCE struct. writeTo encodes sPhoneNum at
 * tag 0 and iModType at tag 1, and readFrom decodes the same tags back through the setters. Both
 * tags are required when reading.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TSendPhoneBindMsgParamIn extends JceStruct {
    public int iModType = 0;
    public String sPhoneNum = "";

    /**
     * Keeps the field initial values; the setter calls only write those same values back.
     */
    public TSendPhoneBindMsgParamIn() {
        setSPhoneNum(this.sPhoneNum);
        setIModType(this.iModType);
    }

    public TSendPhoneBindMsgParamIn(String sPhoneNum2, int iModType2) {
        setSPhoneNum(sPhoneNum2);
        setIModType(iModType2);
    }

    public String getSPhoneNum() {
        return this.sPhoneNum;
    }

    public void setSPhoneNum(String sPhoneNum2) {
        this.sPhoneNum = sPhoneNum2;
    }

    public int getIModType() {
        return this.iModType;
    }

    public void setIModType(int iModType2) {
        this.iModType = iModType2;
    }

    @Override
    public boolean equals(Object o) {
        TSendPhoneBindMsgParamIn t = (TSendPhoneBindMsgParamIn) o;
        return JceUtil.equals(this.sPhoneNum, t.sPhoneNum) && JceUtil.equals(this.iModType, t.iModType);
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
        // These tags must match readFrom and whatever peer decodes this struct. Both fields are
        // written every time, even when empty or zero.
        _os.write(this.sPhoneNum, 0);
        _os.write(this.iModType, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setSPhoneNum(_is.readString(0, true));
        // The current iModType is passed only as the default for an absent optional tag. Because
        // the required flag is set, a missing tag 1 makes the read fail instead.
        setIModType(_is.read(this.iModType, 1, true));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sPhoneNum, "sPhoneNum");
        _ds.display(this.iModType, "iModType");
    }

    /**
     * Returns the module-qualified struct name with the ZXSDK prefix, not the Java package path.
     */
    public String className() {
        return "ZXSDK.TSendPhoneBindMsgParamIn";
    }
}
