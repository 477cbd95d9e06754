/*
 * Carries a uid, a password string and a role index as a JCE struct. writeTo writes the two
 * strings under tags 0 and 1 and the int under tag 2. readFrom reads all three back as required
 * values, in that order, through the setters.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TLoginParamIn extends JceStruct {

    public String uid = "";
    public String pwd = "";
    public int iRoleIndex = 0;

    /**
     * Leaves both strings empty and the index at zero.
     */
    public TLoginParamIn() {
        setUid(this.uid);
        setPwd(this.pwd);
        setIRoleIndex(this.iRoleIndex);
    }

    /**
     * Stores all three arguments as given; the index is not range-checked.
     */
    public TLoginParamIn(String uid2, String pwd2, int iRoleIndex2) {
        setUid(uid2);
        setPwd(pwd2);
        setIRoleIndex(iRoleIndex2);
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid2) {
        this.uid = uid2;
    }

    public String getPwd() {
        return this.pwd;
    }

    public void setPwd(String pwd2) {
        this.pwd = pwd2;
    }

    public int getIRoleIndex() {
        return this.iRoleIndex;
    }

    public void setIRoleIndex(int iRoleIndex2) {
        this.iRoleIndex = iRoleIndex2;
    }

    /**
     * Equal only when uid, pwd and iRoleIndex all match.
     */
    @Override
    public boolean equals(Object o) {
        TLoginParamIn tLoginParamIn = (TLoginParamIn) o;
        return JceUtil.equals(this.uid, tLoginParamIn.uid) && JceUtil.equals(this.pwd, tLoginParamIn.pwd) && JceUtil.equals(this.iRoleIndex, tLoginParamIn.iRoleIndex);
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
     * The tag numbers identify each value on the wire and must match readFrom.
     */
    @Override
    public void writeTo(JceOutputStream jce_os_) {
        jce_os_.write(this.uid, 0);
        jce_os_.write(this.pwd, 1);
        jce_os_.write(this.iRoleIndex, 2);
    }

    @Override
    public void readFrom(JceInputStream jce_is_) {
        setUid(jce_is_.readString(0, true));
        setPwd(jce_is_.readString(1, true));
        // The int read takes the current iRoleIndex as its first argument, together with tag 2.
        setIRoleIndex(jce_is_.read(this.iRoleIndex, 2, true));
    }

    /**
     * Writes all three fields, pwd included, under their names into the builder.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jce_ds_ = new JceDisplayer(sb, level);
        jce_ds_.display(this.uid, "uid");
        jce_ds_.display(this.pwd, "pwd");
        jce_ds_.display(this.iRoleIndex, "iRoleIndex");
    }

    public String className() {
        return "ZXSDK.TLoginParamIn";
    }
}
