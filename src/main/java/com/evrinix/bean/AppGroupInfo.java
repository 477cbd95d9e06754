/*
 * Serializable holder pairing a vector of BannerInfo groups with a map from Integer keys to
 * vectors of RankAppInfo. Both start as empty collections. The getters return the stored objects
 * themselves, so callers that add to them change this instance, and the setters replace them
 * outright, null included.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class AppGroupInfo implements Serializable {

    private Map<Integer, Vector<RankAppInfo>> MAppInfo = new HashMap<Integer, Vector<RankAppInfo>>();

    private Vector<BannerInfo> VGroupList = new Vector<BannerInfo>();

    private static final long serialVersionUID = -93332289703522499L;

    public Vector<BannerInfo> getVGroupList() {

        return VGroupList;

    }

    public void setVGroupList(Vector<BannerInfo> vGroupList) {

        VGroupList = vGroupList;

    }

    public Map<Integer, Vector<RankAppInfo>> getMAppInfo() {

        return MAppInfo;

    }

    public void setMAppInfo(Map<Integer, Vector<RankAppInfo>> mAppInfo) {

        MAppInfo = mAppInfo;

    }

}
