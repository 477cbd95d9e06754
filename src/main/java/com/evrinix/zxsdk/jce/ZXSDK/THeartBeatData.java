/*
 * Holds two ints, a last refresh time and a day online time, as a JCE struct. writeTo writes them
 * under tags 0 and 1. readFrom reads both back as required ints and passes each field's current
 * value as the first argument of the int read. No units are set or converted here; callers supply
 * and interpret the raw ints.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class THeartBeatData extends JceStruct {

    public int iLastRefreshTime = 0;
    public int iDayOnlineTime = 0;

    /**
     * Keeps both ints at zero by passing the field defaults through the setters.
     */
    public THeartBeatData() {
        setILastRefreshTime(this.iLastRefreshTime);
        setIDayOnlineTime(this.iDayOnlineTime);
    }

    public THeartBeatData(int iLastRefreshTime2, int iDayOnlineTime2) {
        setILastRefreshTime(iLastRefreshTime2);
        setIDayOnlineTime(iDayOnlineTime2);
    }

    public int getILastRefreshTime() {
        return this.iLastRefreshTime;
    }

    public void setILastRefreshTime(int iLastRefreshTime2) {
        this.iLastRefreshTime = iLastRefreshTime2;
    }

    public int getIDayOnlineTime() {
        return this.iDayOnlineTime;
    }

    public void setIDayOnlineTime(int iDayOnlineTime2) {
        this.iDayOnlineTime = iDayOnlineTime2;
    }

    /**
     * Equal when both ints match.
     */
    @Override
    public boolean equals(Object o) {
        THeartBeatData tHeartBeatData = (THeartBeatData) o;
        return JceUtil.equals(this.iLastRefreshTime, tHeartBeatData.iLastRefreshTime) && JceUtil.equals(this.iDayOnlineTime, tHeartBeatData.iDayOnlineTime);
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
        jce_os_.write(this.iLastRefreshTime, 0);
        jce_os_.write(this.iDayOnlineTime, 1);
    }

    /**
     * Reads tag 0 before tag 1, the same order writeTo uses.
     */
    @Override
    public void readFrom(JceInputStream jce_is_) {
        setILastRefreshTime(jce_is_.read(this.iLastRefreshTime, 0, true));
        setIDayOnlineTime(jce_is_.read(this.iDayOnlineTime, 1, true));
    }

    /**
     * Appends both ints with their names to the builder at the given level.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jce_ds_ = new JceDisplayer(sb, level);
        jce_ds_.display(this.iLastRefreshTime, "iLastRefreshTime");
        jce_ds_.display(this.iDayOnlineTime, "iDayOnlineTime");
    }

    public String className() {
        return "ZXSDK.THeartBeatData";
    }
}
