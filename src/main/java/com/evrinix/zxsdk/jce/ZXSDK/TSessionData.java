/*
 * Holds session state as a JCE struct: a session id, an integer key, several int time values, a
 * long limit time and a String-to-String property map. writeTo puts sSid and mProperty at tags 0
 * and 4 every time, but writes each numeric field only when it is nonzero. readFrom treats tags 0
 * and 4 as required and the numeric tags as optional. An absent numeric tag leaves that field at
 * the value it held before the read. The property map is decoded against a static sample map that
 * is shared by all instances.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class TSessionData extends JceStruct {
    /**
     * Created lazily on the first readFrom and reused after that. Its single entry only shows the
     * stream the String key and value types and never holds session data.
     */
    static Map<String, String> cache_mProperty;
    public int iCreateTime = 0;
    public int iKey = 0;
    public int iLastReportTime = 0;
    public int iLastVistTime = 0;
    public int iLoadKeyTime = 0;
    public long lLastVistLimitTime = 0;
    /**
     * Starts as null and is filled on decode. readFrom always replaces it with the map the stream
     * returns.
     */
    public Map<String, String> mProperty = null;
    public String sSid = "";

    /**
     * Keeps the initializer values: empty strings, zeros and a null map. The setter calls only
     * reassign them.
     */
    public TSessionData() {
        setSSid(this.sSid);
        setIKey(this.iKey);
        setILoadKeyTime(this.iLoadKeyTime);
        setILastVistTime(this.iLastVistTime);
        setMProperty(this.mProperty);
        setICreateTime(this.iCreateTime);
        setLLastVistLimitTime(this.lLastVistLimitTime);
        setILastReportTime(this.iLastReportTime);
    }

    public TSessionData(String sSid2, int iKey2, int iLoadKeyTime2, int iLastVistTime2, Map<String, String> mProperty2, int iCreateTime2, long lLastVistLimitTime2, int iLastReportTime2) {
        setSSid(sSid2);
        setIKey(iKey2);
        setILoadKeyTime(iLoadKeyTime2);
        setILastVistTime(iLastVistTime2);
        setMProperty(mProperty2);
        setICreateTime(iCreateTime2);
        setLLastVistLimitTime(lLastVistLimitTime2);
        setILastReportTime(iLastReportTime2);
    }

    public String getSSid() {
        return this.sSid;
    }

    public void setSSid(String sSid2) {
        this.sSid = sSid2;
    }

    public int getIKey() {
        return this.iKey;
    }

    public void setIKey(int iKey2) {
        this.iKey = iKey2;
    }

    public int getILoadKeyTime() {
        return this.iLoadKeyTime;
    }

    public void setILoadKeyTime(int iLoadKeyTime2) {
        this.iLoadKeyTime = iLoadKeyTime2;
    }

    public int getILastVistTime() {
        return this.iLastVistTime;
    }

    public void setILastVistTime(int iLastVistTime2) {
        this.iLastVistTime = iLastVistTime2;
    }

    public Map<String, String> getMProperty() {
        return this.mProperty;
    }

    public void setMProperty(Map<String, String> mProperty2) {
        this.mProperty = mProperty2;
    }

    public int getICreateTime() {
        return this.iCreateTime;
    }

    public void setICreateTime(int iCreateTime2) {
        this.iCreateTime = iCreateTime2;
    }

    public long getLLastVistLimitTime() {
        return this.lLastVistLimitTime;
    }

    public void setLLastVistLimitTime(long lLastVistLimitTime2) {
        this.lLastVistLimitTime = lLastVistLimitTime2;
    }

    public int getILastReportTime() {
        return this.iLastReportTime;
    }

    public void setILastReportTime(int iLastReportTime2) {
        this.iLastReportTime = iLastReportTime2;
    }

    @Override
    public boolean equals(Object o) {
        TSessionData t = (TSessionData) o;
        // Compares all eight fields through JceUtil.equals, so two sessions are equal only when
        // their property maps are also equal.
        return JceUtil.equals(this.sSid, t.sSid) && JceUtil.equals(this.iKey, t.iKey) && JceUtil.equals(this.iLoadKeyTime, t.iLoadKeyTime) && JceUtil.equals(this.iLastVistTime, t.iLastVistTime) && JceUtil.equals(this.mProperty, t.mProperty) && JceUtil.equals(this.iCreateTime, t.iCreateTime) && JceUtil.equals(this.lLastVistLimitTime, t.lLastVistLimitTime) && JceUtil.equals(this.iLastReportTime, t.iLastReportTime);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sSid, 0);
        // A zero numeric field is left out of the stream. For example, with iKey 0 and iCreateTime
        // 7, tag 1 is skipped and tag 5 carries 7. The reader then sees tag 1 as absent and falls
        // back to its own default.
        if (this.iKey != 0) {
            _os.write(this.iKey, 1);
        }
        if (this.iLoadKeyTime != 0) {
            _os.write(this.iLoadKeyTime, 2);
        }
        if (this.iLastVistTime != 0) {
            _os.write(this.iLastVistTime, 3);
        }
        // The property map has no zero check and is written at tag 4 every time, because readFrom
        // requires that tag.
        _os.write(this.mProperty, 4);
        if (this.iCreateTime != 0) {
            _os.write(this.iCreateTime, 5);
        }
        if (this.lLastVistLimitTime != 0) {
            _os.write(this.lLastVistLimitTime, 6);
        }
        if (this.iLastReportTime != 0) {
            _os.write(this.iLastReportTime, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setSSid(_is.readString(0, true));
        // Passing the field's current value as the default means an absent tag keeps it. For
        // example, an object whose iKey is 5 that reads a stream written with iKey 0 still has 5
        // afterwards.
        setIKey(_is.read(this.iKey, 1, false));
        setILoadKeyTime(_is.read(this.iLoadKeyTime, 2, false));
        setILastVistTime(_is.read(this.iLastVistTime, 3, false));
        // sample map that tells the stream the key and value types to read
        if (cache_mProperty == null) {
            // The sample needs exactly one entry so the stream can take the key and value types
            // from it; an empty map would give it nothing to go on.
            cache_mProperty = new HashMap<>();
            cache_mProperty.put("", "");
        }
        // The stream returns a new map built from the sample's types, not the sample itself. The
        // raw Map cast adapts the library's generic return value to the setter.
        setMProperty((Map) _is.read(cache_mProperty, 4, true));
        setICreateTime(_is.read(this.iCreateTime, 5, false));
        setLLastVistLimitTime(_is.read(this.lLastVistLimitTime, 6, false));
        // Tag 7 is the last one read, matching the highest tag that writeTo may emit.
        setILastReportTime(_is.read(this.iLastReportTime, 7, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sSid, "sSid");
        _ds.display(this.iKey, "iKey");
        _ds.display(this.iLoadKeyTime, "iLoadKeyTime");
        _ds.display(this.iLastVistTime, "iLastVistTime");
        _ds.display(this.mProperty, "mProperty");
        _ds.display(this.iCreateTime, "iCreateTime");
        _ds.display(this.lLastVistLimitTime, "lLastVistLimitTime");
        _ds.display(this.iLastReportTime, "iLastReportTime");
    }

    public String className() {
        return "ZXSDK.TSessionData";
    }
}
