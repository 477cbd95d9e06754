/*
 * Holds two int switches, iCertifiSwitch and iIndulgeSwitch, as a JCE struct. writeTo emits them
 * under tags 0 and 1, and readFrom reads both back as required ints through the setters. The ints
 * are stored as received, and no value range is checked here.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TInitSDKParamOut extends JceStruct {

    public int iCertifiSwitch = 0;
    public int iIndulgeSwitch = 0;

    /**
     * The literal 0 and the field default give the same result, so both switches start at zero.
     */
    public TInitSDKParamOut() {
        setICertifiSwitch(0);
        setIIndulgeSwitch(this.iIndulgeSwitch);
    }

    /**
     * Takes both switch values as given.
     */
    public TInitSDKParamOut(int iCertifiSwitch2, int iIndulgeSwitch2) {
        setICertifiSwitch(iCertifiSwitch2);
        setIIndulgeSwitch(iIndulgeSwitch2);
    }

    public int getICertifiSwitch() {
        return this.iCertifiSwitch;
    }

    public void setICertifiSwitch(int iCertifiSwitch2) {
        this.iCertifiSwitch = iCertifiSwitch2;
    }

    public int getIIndulgeSwitch() {
        return this.iIndulgeSwitch;
    }

    public void setIIndulgeSwitch(int iIndulgeSwitch2) {
        this.iIndulgeSwitch = iIndulgeSwitch2;
    }

    /**
     * True only when both switches match.
     */
    @Override
    public boolean equals(Object o) {
        TInitSDKParamOut tInitSDKParamOut = (TInitSDKParamOut) o;
        return JceUtil.equals(this.iCertifiSwitch, tInitSDKParamOut.iCertifiSwitch) && JceUtil.equals(this.iIndulgeSwitch, tInitSDKParamOut.iIndulgeSwitch);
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
    public void writeTo(JceOutputStream jce_os_) {
        jce_os_.write(this.iCertifiSwitch, 0);
        jce_os_.write(this.iIndulgeSwitch, 1);
    }

    /**
     * Each int read gets the current field value as its first argument, and tags 0 and 1 match
     * writeTo.
     */
    @Override
    public void readFrom(JceInputStream jce_is_) {
        setICertifiSwitch(jce_is_.read(this.iCertifiSwitch, 0, true));
        setIIndulgeSwitch(jce_is_.read(this.iIndulgeSwitch, 1, true));
    }

    /**
     * Writes both switches with their names into the builder at the given level.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jce_ds_ = new JceDisplayer(sb, level);
        jce_ds_.display(this.iCertifiSwitch, "iCertifiSwitch");
        jce_ds_.display(this.iIndulgeSwitch, "iIndulgeSwitch");
    }

    public String className() {
        return "ZXSDK.TInitSDKParamOut";
    }
}
