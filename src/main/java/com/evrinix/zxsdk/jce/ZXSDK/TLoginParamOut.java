/*
 * Carries a string-to-string map, a list of role-name strings and a nested TLoginDataOut as a JCE
 * struct. writeTo sends them under tags 0, 1 and 2, and readFrom reads them back as required
 * values. To read the container and struct fields, the stream is given sample objects. These are
 * kept in static fields that the first readFrom call fills and that all later calls and instances
 * reuse.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TLoginParamOut extends JceStruct {

    /**
     * Sample objects passed to the stream's read calls; their contents show the element types to
     * decode and hold no data of this instance.
     */
    static Map<String, String> cache_loginData;
    static ArrayList<String> cache_sRoleName;
    static TLoginDataOut cache_stLoginDataOut;
    /**
     * All three fields default to null, so an instance built with the no-argument constructor
     * holds no map, list or nested struct until one is set or read.
     */
    public Map<String, String> loginData = null;
    public ArrayList<String> sRoleName = null;
    public TLoginDataOut stLoginDataOut = null;

    public TLoginParamOut() {
        setLoginData(this.loginData);
        setSRoleName(this.sRoleName);
        setStLoginDataOut(this.stLoginDataOut);
    }

    /**
     * Keeps the given references; the map, list and struct are not copied.
     */
    public TLoginParamOut(Map<String, String> loginData2, ArrayList<String> sRoleName2, TLoginDataOut stLoginDataOut2) {
        setLoginData(loginData2);
        setSRoleName(sRoleName2);
        setStLoginDataOut(stLoginDataOut2);
    }

    public Map<String, String> getLoginData() {
        return this.loginData;
    }

    public void setLoginData(Map<String, String> loginData2) {
        this.loginData = loginData2;
    }

    public ArrayList<String> getSRoleName() {
        return this.sRoleName;
    }

    public void setSRoleName(ArrayList<String> sRoleName2) {
        this.sRoleName = sRoleName2;
    }

    public TLoginDataOut getStLoginDataOut() {
        return this.stLoginDataOut;
    }

    public void setStLoginDataOut(TLoginDataOut stLoginDataOut2) {
        this.stLoginDataOut = stLoginDataOut2;
    }

    @Override
    public boolean equals(Object o) {
        TLoginParamOut tLoginParamOut = (TLoginParamOut) o;
        return JceUtil.equals(this.loginData, tLoginParamOut.loginData) && JceUtil.equals(this.sRoleName, tLoginParamOut.sRoleName) && JceUtil.equals(this.stLoginDataOut, tLoginParamOut.stLoginDataOut);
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
     * Writes the three fields in tag order, and readFrom expects the same tags.
     */
    @Override
    public void writeTo(JceOutputStream jce_os_) {
        jce_os_.write(this.loginData, 0);
        jce_os_.write(this.sRoleName, 1);
        jce_os_.write(this.stLoginDataOut, 2);
    }

    @Override
    public void readFrom(JceInputStream jce_is_) {
        // A one-entry map with a string key and a string value tells the read that both keys and
        // values are strings.
        if (cache_loginData == null) {
            cache_loginData = new HashMap<>();
            cache_loginData.put("", "");
        }
        setLoginData((Map) jce_is_.read(cache_loginData, 0, true));
        // In the same way, a single empty string marks the list elements as strings.
        if (cache_sRoleName == null) {
            cache_sRoleName = new ArrayList<>();
            cache_sRoleName.add("");
        }
        setSRoleName((ArrayList) jce_is_.read(cache_sRoleName, 1, true));
        // A default TLoginDataOut marks tag 2 as that struct type, and the value read replaces
        // stLoginDataOut.
        if (cache_stLoginDataOut == null) {
            cache_stLoginDataOut = new TLoginDataOut();
        }
        setStLoginDataOut((TLoginDataOut) jce_is_.read(cache_stLoginDataOut, 2, true));
    }

    /**
     * Appends the map, the list and the nested struct with their names at the given level.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jce_ds_ = new JceDisplayer(sb, level);
        jce_ds_.display(this.loginData, "loginData");
        jce_ds_.display(this.sRoleName, "sRoleName");
        jce_ds_.display(this.stLoginDataOut, "stLoginDataOut");
    }

    public String className() {
        return "ZXSDK.TLoginParamOut";
    }
}
