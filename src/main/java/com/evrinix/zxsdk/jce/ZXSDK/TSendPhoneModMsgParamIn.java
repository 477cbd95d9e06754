/*
 * Carries an open id, a phone number and an integer mode type as a JCE struct. writeTo encodes
 * them at tags 0, 1 and 2 in that order. readFrom decodes the same tags through the setters, and
 * every tag is required. equals compares all three fields, and display lists them in the same
 * order for debug output.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TSendPhoneModMsgParamIn extends JceStruct {
    public int iModType = 0;
    public String sOpenId = "";
    public String sPhoneNum = "";

    /**
     * Keeps the field initial values; the setters only reassign what the initializers already set.
     */
    public TSendPhoneModMsgParamIn() {
        setSOpenId(this.sOpenId);
        setSPhoneNum(this.sPhoneNum);
        setIModType(this.iModType);
    }

    /**
     * The argument order (open id, phone number, mode type) matches the tag order, not the order
     * the fields are declared in.
     */
    public TSendPhoneModMsgParamIn(String sOpenId2, String sPhoneNum2, int iModType2) {
        setSOpenId(sOpenId2);
        setSPhoneNum(sPhoneNum2);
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

    public int getIModType() {
        return this.iModType;
    }

    public void setIModType(int iModType2) {
        this.iModType = iModType2;
    }

    @Override
    public boolean equals(Object o) {
        TSendPhoneModMsgParamIn t = (TSendPhoneModMsgParamIn) o;
        return JceUtil.equals(this.sOpenId, t.sOpenId) && JceUtil.equals(this.sPhoneNum, t.sPhoneNum) && JceUtil.equals(this.iModType, t.iModType);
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
        // The tag numbers form the wire contract shared with readFrom and remote peers.
        // Renumbering or retyping a field breaks decoding of data written with the old layout.
        _os.write(this.sOpenId, 0);
        _os.write(this.sPhoneNum, 1);
        _os.write(this.iModType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads go in ascending tag order, matching how writeTo laid the fields out. Each read
        // passes required true, so an absent tag fails the decode rather than keeping the old
        // value.
        setSOpenId(_is.readString(0, true));
        setSPhoneNum(_is.readString(1, true));
        setIModType(_is.read(this.iModType, 2, true));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The labels passed here are only display text and do not affect encoding.
        _ds.display(this.sOpenId, "sOpenId");
        _ds.display(this.sPhoneNum, "sPhoneNum");
        _ds.display(this.iModType, "iModType");
    }

    public String className() {
        return "ZXSDK.TSendPhoneModMsgParamIn";
    }
}
