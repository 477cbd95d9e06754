/*
 * Carries a uid, a full name and an ID card string as a JCE struct with three string fields.
 * writeTo emits them under tags 0, 1 and 2, and readFrom reads the same tags back in the same
 * order, so a change to either method must be mirrored in the other. Both constructors and
 * readFrom fill the public fields through the setters.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TCertificationParamIn extends JceStruct {

    public String uid = "";
    public String sFullName = "";
    public String sIdCard = "";

    /**
     * Passes each field's own empty-string default through its setter, so a fresh instance holds
     * three empty strings.
     */
    public TCertificationParamIn() {
        setUid(this.uid);
        setSFullName(this.sFullName);
        setSIdCard(this.sIdCard);
    }

    public TCertificationParamIn(String uid2, String sFullName2, String sIdCard2) {
        setUid(uid2);
        setSFullName(sFullName2);
        setSIdCard(sIdCard2);
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid2) {
        this.uid = uid2;
    }

    public String getSFullName() {
        return this.sFullName;
    }

    public void setSFullName(String sFullName2) {
        this.sFullName = sFullName2;
    }

    public String getSIdCard() {
        return this.sIdCard;
    }

    public void setSIdCard(String sIdCard2) {
        this.sIdCard = sIdCard2;
    }

    @Override
    public boolean equals(Object o) {
        TCertificationParamIn tCertificationParamIn = (TCertificationParamIn) o;
        return JceUtil.equals(this.uid, tCertificationParamIn.uid) && JceUtil.equals(this.sFullName, tCertificationParamIn.sFullName) && JceUtil.equals(this.sIdCard, tCertificationParamIn.sIdCard);
    }

    /**
     * Returns whatever the superclass clone gives, or null if that call throws
     * CloneNotSupportedException.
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

    /**
     * Tag numbers, not field order, identify each value on the wire, and they must match the tags
     * used in readFrom.
     */
    @Override
    public void writeTo(JceOutputStream jce_os_) {
        jce_os_.write(this.uid, 0);
        jce_os_.write(this.sFullName, 1);
        jce_os_.write(this.sIdCard, 2);
    }

    /**
     * The true flag marks each string as required by the stream, and each result replaces its
     * field through the setter.
     */
    @Override
    public void readFrom(JceInputStream jce_is_) {
        setUid(jce_is_.readString(0, true));
        setSFullName(jce_is_.readString(1, true));
        setSIdCard(jce_is_.readString(2, true));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jce_ds_ = new JceDisplayer(sb, level);
        jce_ds_.display(this.uid, "uid");
        jce_ds_.display(this.sFullName, "sFullName");
        jce_ds_.display(this.sIdCard, "sIdCard");
    }

    public String className() {
        return "ZXSDK.TCertificationParamIn";
    }
}
