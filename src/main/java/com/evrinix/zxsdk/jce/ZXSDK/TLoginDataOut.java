/*
 * Holds two ints, a VIP level and a balance, as a JCE struct, which TLoginParamOut nests under its
 * tag 2. writeTo sends the level as tag 0 and the balance as tag 1, and readFrom reads the same
 * tags back as required ints.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TLoginDataOut extends JceStruct {

    public int iVipLvl = 0;
    public int iBalance = 0;

    /**
     * Both fields start at zero.
     */
    public TLoginDataOut() {
        setIVipLvl(0);
        setIBalance(this.iBalance);
    }

    public TLoginDataOut(int iVipLvl2, int iBalance2) {
        setIVipLvl(iVipLvl2);
        setIBalance(iBalance2);
    }

    public int getIVipLvl() {
        return this.iVipLvl;
    }

    public void setIVipLvl(int iVipLvl2) {
        this.iVipLvl = iVipLvl2;
    }

    public int getIBalance() {
        return this.iBalance;
    }

    public void setIBalance(int iBalance2) {
        this.iBalance = iBalance2;
    }

    /**
     * Equal when the level and the balance both match.
     */
    @Override
    public boolean equals(Object o) {
        TLoginDataOut tLoginDataOut = (TLoginDataOut) o;
        return JceUtil.equals(this.iVipLvl, tLoginDataOut.iVipLvl) && JceUtil.equals(this.iBalance, tLoginDataOut.iBalance);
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
        jce_os_.write(this.iVipLvl, 0);
        jce_os_.write(this.iBalance, 1);
    }

    /**
     * Tag order and numbers must match writeTo; the current field values are passed as the first
     * argument of each int read.
     */
    @Override
    public void readFrom(JceInputStream jce_is_) {
        setIVipLvl(jce_is_.read(this.iVipLvl, 0, true));
        setIBalance(jce_is_.read(this.iBalance, 1, true));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jce_ds_ = new JceDisplayer(sb, level);
        jce_ds_.display(this.iVipLvl, "iVipLvl");
        jce_ds_.display(this.iBalance, "iBalance");
    }

    /**
     * Returns a fixed qualified struct name.
     */
    public String className() {
        return "ZXSDK.TLoginDataOut";
    }
}
