/*
 * Carries an open id and a role name as a JCE struct of two strings. writeTo puts them under tags
 * 0 and 1, and readFrom reads both tags back as required values through the setters, so the tag
 * numbers in the two methods must stay paired.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TCreateRoleParamIn extends JceStruct {

    public String sOpenId = "";
    public String sRoleName = "";

    public TCreateRoleParamIn() {
        setSOpenId(this.sOpenId);
        setSRoleName(this.sRoleName);
    }

    /**
     * Stores both arguments as given, without validation.
     */
    public TCreateRoleParamIn(String sOpenId2, String sRoleName2) {
        setSOpenId(sOpenId2);
        setSRoleName(sRoleName2);
    }

    public String getSOpenId() {
        return this.sOpenId;
    }

    public void setSOpenId(String sOpenId2) {
        this.sOpenId = sOpenId2;
    }

    public String getSRoleName() {
        return this.sRoleName;
    }

    public void setSRoleName(String sRoleName2) {
        this.sRoleName = sRoleName2;
    }

    /**
     * Equal only when both the open id and the role name match.
     */
    @Override
    public boolean equals(Object o) {
        TCreateRoleParamIn tCreateRoleParamIn = (TCreateRoleParamIn) o;
        return JceUtil.equals(this.sOpenId, tCreateRoleParamIn.sOpenId) && JceUtil.equals(this.sRoleName, tCreateRoleParamIn.sRoleName);
    }

    /**
     * Returns null when the superclass clone throws CloneNotSupportedException.
     */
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
    public void writeTo(JceOutputStream jce_os_) {
        jce_os_.write(this.sOpenId, 0);
        jce_os_.write(this.sRoleName, 1);
    }

    /**
     * Each read result replaces the matching field; a missing required tag is left for the stream
     * to report.
     */
    @Override
    public void readFrom(JceInputStream jce_is_) {
        setSOpenId(jce_is_.readString(0, true));
        setSRoleName(jce_is_.readString(1, true));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jce_ds_ = new JceDisplayer(sb, level);
        jce_ds_.display(this.sOpenId, "sOpenId");
        jce_ds_.display(this.sRoleName, "sRoleName");
    }

    public String className() {
        return "ZXSDK.TCreateRoleParamIn";
    }
}
