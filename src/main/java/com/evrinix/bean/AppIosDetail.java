/*
 * Serializable holder of detail values for an iOS app, kept as public fields, with a helper that
 * derives a cleaned list of screenshot URLs from VImgUrl.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppIosDetail implements Serializable {

    private static final long serialVersionUID = 152913791030100733L;

    public int IAllScoreUser;

    public String SAllverScore;

    public String SArtist;

    public String SLang;

    public String SCurVerScore;

    public int ICurScoreUser;

    public String SIpaSize;

    public long IGameId;

    public String SPgInfo;

    public String SVersion;

    public String SReleaseDate;

    public String SSummary;

    public String SNewVerInfo;

    public List<String> VImgUrl = new ArrayList<>();


    /**
     * Builds a new list of trimmed entries from VImgUrl in order and skips null, empty and
     * whitespace-only entries; for [" a ", null, "  "] it returns ["a"]. VImgUrl is public and
     * must be non-null when this runs.
     */
    public List<String> getSnapshotsUrls(){
        List<String> urls = new ArrayList<>();
        for(int i = 0;i<VImgUrl.size();i++){
            String url = VImgUrl.get(i);
            if(url!=null && !url.isEmpty()){
                String snapshotsUrl = url.trim();
                if(!snapshotsUrl.isEmpty()) {
                    urls.add(snapshotsUrl);
                }
            }
        }
        return urls;
    }

}
