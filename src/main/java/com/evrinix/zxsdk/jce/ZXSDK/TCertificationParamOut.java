/*
 * Holds a birth-day string, a count and an optional sPi string as a JCE struct. Tags 0 and 1 are
 * always written and are read as required. Tag 2 is written only when sPi is non-empty and is read
 * with the required flag off, so both methods agree that sPi may be absent. Constructors and
 * readFrom set every field through its setter.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TCertificationParamOut extends JceStruct {

    public String sBirthDay = "";
    public int iCertifiNums = 0;
    public String sPi = "";

    public TCertificationParamOut() {
        setSBirthDay(this.sBirthDay);
        setICertifiNums(this.iCertifiNums);
        setSPi(this.sPi);
    }

    public TCertificationParamOut(String sBirthDay2, int iCertifiNums2, String sPi2) {
        setSBirthDay(sBirthDay2);
        setICertifiNums(iCertifiNums2);
        setSPi(sPi2);
    }

    public String getSBirthDay() {
        return this.sBirthDay;
    }

    public void setSBirthDay(String sBirthDay2) {
        this.sBirthDay = sBirthDay2;
    }

    public int getICertifiNums() {
        return this.iCertifiNums;
    }

    public void setICertifiNums(int iCertifiNums2) {
        this.iCertifiNums = iCertifiNums2;
    }

    public String getSPi() {
        return this.sPi;
    }

    public void setSPi(String sPi2) {
        this.sPi = sPi2;
    }

    /**
     * True only when all three fields match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        TCertificationParamOut tCertificationParamOut = (TCertificationParamOut) o;
        return JceUtil.equals(this.sBirthDay, tCertificationParamOut.sBirthDay) && JceUtil.equals(this.iCertifiNums, tCertificationParamOut.iCertifiNums) && JceUtil.equals(this.sPi, tCertificationParamOut.sPi);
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
     * Example: with sPi equal to "" only tags 0 and 1 go out, and with sPi equal to "x" tag 2
     * follows them.
     */
    @Override
    public void writeTo(JceOutputStream jce_os_) {
        jce_os_.write(this.sBirthDay, 0);
        jce_os_.write(this.iCertifiNums, 1);
        if (!"".equals(this.sPi)) {
            jce_os_.write(this.sPi, 2);
        }
    }

    /**
     * Tag 2 is read with the required flag false to match writeTo, which leaves it out for an
     * empty sPi.
     */
    @Override
    public void readFrom(JceInputStream jce_is_) {
        setSBirthDay(jce_is_.readString(0, true));
        // The current iCertifiNums is passed as the first argument of the int read, together with
        // tag 1.
        setICertifiNums(jce_is_.read(this.iCertifiNums, 1, true));
        setSPi(jce_is_.readString(2, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jce_ds_ = new JceDisplayer(sb, level);
        jce_ds_.display(this.sBirthDay, "sBirthDay");
        jce_ds_.display(this.iCertifiNums, "iCertifiNums");
        jce_ds_.display(this.sPi, "sPi");
    }

    public String className() {
        return "ZXSDK.TCertificationParamOut";
    }
}
