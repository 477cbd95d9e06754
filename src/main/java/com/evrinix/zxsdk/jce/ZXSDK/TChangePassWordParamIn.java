/*
 * Packs an open id, an old password, a new password and a confirmation string into a JCE struct of
 * four string fields. writeTo emits them under tags 0 to 3, and readFrom reads the same four tags
 * back, each marked required, so the two methods must change together. The struct only carries the
 * values; nothing here compares the new password with its confirmation.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TChangePassWordParamIn extends JceStruct {

    public String sOpenId = "";
    public String sOldPwd = "";
    public String sNewPwd = "";
    public String sPwdConfirm = "";

    /**
     * Routes the four empty-string defaults through the setters, leaving the instance unchanged.
     */
    public TChangePassWordParamIn() {
        setSOpenId(this.sOpenId);
        setSOldPwd(this.sOldPwd);
        setSNewPwd(this.sNewPwd);
        setSPwdConfirm(this.sPwdConfirm);
    }

    /**
     * Stores the arguments as given; no argument is checked or trimmed.
     */
    public TChangePassWordParamIn(String sOpenId2, String sOldPwd2, String sNewPwd2, String sPwdConfirm2) {
        setSOpenId(sOpenId2);
        setSOldPwd(sOldPwd2);
        setSNewPwd(sNewPwd2);
        setSPwdConfirm(sPwdConfirm2);
    }

    public String getSOpenId() {
        return this.sOpenId;
    }

    public void setSOpenId(String sOpenId2) {
        this.sOpenId = sOpenId2;
    }

    public String getSOldPwd() {
        return this.sOldPwd;
    }

    public void setSOldPwd(String sOldPwd2) {
        this.sOldPwd = sOldPwd2;
    }

    public String getSNewPwd() {
        return this.sNewPwd;
    }

    public void setSNewPwd(String sNewPwd2) {
        this.sNewPwd = sNewPwd2;
    }

    public String getSPwdConfirm() {
        return this.sPwdConfirm;
    }

    public void setSPwdConfirm(String sPwdConfirm2) {
        this.sPwdConfirm = sPwdConfirm2;
    }

    /**
     * True only when all four strings match under JceUtil.equals, compared in tag order.
     */
    @Override
    public boolean equals(Object o) {
        TChangePassWordParamIn tChangePassWordParamIn = (TChangePassWordParamIn) o;
        return JceUtil.equals(this.sOpenId, tChangePassWordParamIn.sOpenId) && JceUtil.equals(this.sOldPwd, tChangePassWordParamIn.sOldPwd) && JceUtil.equals(this.sNewPwd, tChangePassWordParamIn.sNewPwd) && JceUtil.equals(this.sPwdConfirm, tChangePassWordParamIn.sPwdConfirm);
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

    /**
     * Tags run from 0 to 3 in field order, and readFrom depends on the same numbering.
     */
    @Override
    public void writeTo(JceOutputStream jce_os_) {
        jce_os_.write(this.sOpenId, 0);
        jce_os_.write(this.sOldPwd, 1);
        jce_os_.write(this.sNewPwd, 2);
        jce_os_.write(this.sPwdConfirm, 3);
    }

    @Override
    public void readFrom(JceInputStream jce_is_) {
        setSOpenId(jce_is_.readString(0, true));
        setSOldPwd(jce_is_.readString(1, true));
        setSNewPwd(jce_is_.readString(2, true));
        setSPwdConfirm(jce_is_.readString(3, true));
    }

    /**
     * Writes each field under its own name, both password strings included, into the builder at
     * the given indent level.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jce_ds_ = new JceDisplayer(sb, level);
        jce_ds_.display(this.sOpenId, "sOpenId");
        jce_ds_.display(this.sOldPwd, "sOldPwd");
        jce_ds_.display(this.sNewPwd, "sNewPwd");
        jce_ds_.display(this.sPwdConfirm, "sPwdConfirm");
    }

    /**
     * Returns the struct name with the ZXSDK prefix; it is a fixed literal, so renaming the class
     * leaves it unchanged.
     */
    public String className() {
        return "ZXSDK.TChangePassWordParamIn";
    }
}
