/*
 * Wraps a single package-name string in a JCE struct; writeTo sends it as tag 0 and readFrom reads
 * it back from tag 0 as a required string.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TInitSDKParamIn extends JceStruct {

    public String sPackName = "";

    public TInitSDKParamIn() {
        setSPackName(this.sPackName);
    }

    public TInitSDKParamIn(String sPackName2) {
        setSPackName(sPackName2);
    }

    public String getSPackName() {
        return this.sPackName;
    }

    public void setSPackName(String sPackName2) {
        this.sPackName = sPackName2;
    }

    /**
     * Equality rests only on sPackName.
     */
    @Override
    public boolean equals(Object o) {
        return JceUtil.equals(this.sPackName, ((TInitSDKParamIn) o).sPackName);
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
        jce_os_.write(this.sPackName, 0);
    }

    /**
     * The tag must stay 0 to match writeTo.
     */
    @Override
    public void readFrom(JceInputStream jce_is_) {
        setSPackName(jce_is_.readString(0, true));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.sPackName, "sPackName");
    }

    /**
     * Returns a fixed qualified struct name that is not derived from the class.
     */
    public String className() {
        return "ZXSDK.TInitSDKParamIn";
    }
}
