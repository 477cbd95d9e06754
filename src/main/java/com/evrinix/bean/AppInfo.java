/*
 * Describes one app in two halves: descriptive fields (name, package, version, URLs, snapshots,
 * rating and so on) and a LocalInfo object that holds its local state. copyServerFields refreshes
 * the first half from another AppInfo and leaves the LocalInfo in place, while clone copies both
 * halves into new objects. Identity rests on the LocalInfo: equals and hashCode use that
 * instance's reference. An AppInfo therefore stays equal to itself across such refreshes, but a
 * clone is never equal to its source.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description: apk信息
 */
public class AppInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = -4463708835045095177L;

    //app的name
    private String name;

    //应用包名
    private String packageName;

    //应用版本名
    private String versionName;

    //应用版本号
    private int versionCode;

    //发布时间
    private String publishTime;

    //应用大小
    private String size;

    //应用下载地址
    private String apkUrl;

    //应用海报地址
    private String posterUrl;

    //应用下载数
    private String downloadCount;

    //应用摘要
    private String brief;

    //开发者
    private String developer;

    //应用更新内容
    private String updateContent;

    //控制支持
    private String controllerSupport;

    //应用预览图地址
    private List<String> snapshotsUrls = new ArrayList<String>();

    //应用分类
    private String category;

    //应用评分
    private float rate;

    //应用图标地址
    private String iconUrl;

    //本地app信息
    private LocalInfo localInfo = new LocalInfo();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String time) {
        this.publishTime = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getControllerSupport() {
        return controllerSupport;
    }

    public void setControllerSupport(String controllerSupport) {
        this.controllerSupport = controllerSupport;
    }

    public List<String> getSnapshotsUrls() {
        return snapshotsUrls;
    }

    public void setSnapshotsUrls(List<String> snapshotsUrls) {
        this.snapshotsUrls = snapshotsUrls;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Builds a fresh AppInfo instead of calling super.clone and copies each field by hand; strings
     * are shared because they cannot change, while the snapshot list and LocalInfo get new
     * objects, so edits to the copy do not reach the source object.
     */
    @Override
    public AppInfo clone() {
        AppInfo app = new AppInfo();
        app.iconUrl = iconUrl;
        app.name = name;
        app.packageName = packageName;
        app.versionName = versionName;
        app.versionCode = versionCode;
        app.publishTime = publishTime;
        app.size = size;
        app.apkUrl = apkUrl;
        app.posterUrl = posterUrl;
        app.downloadCount = downloadCount;
        app.brief = brief;
        app.developer = developer;
        app.updateContent = updateContent;
        app.controllerSupport = controllerSupport;
        // A new list, so adding or removing snapshots on either object leaves the other alone;
        // snapshotsUrls must be non-null here, and the same holds in copyServerFields.
        app.snapshotsUrls = new ArrayList<String>(snapshotsUrls);
        app.category = category;
        app.rate = rate;
        // The LocalInfo copy constructor gives the clone its own local state, which also makes the
        // clone unequal to this object under equals; localInfo must be non-null.
        app.localInfo = new LocalInfo(localInfo);
        return app;

    }

    /**
     * Overwrites every field except localInfo with the values from app, so this object keeps its
     * own local state and with it its equals and hashCode identity; app and its snapshot list must
     * be non-null.
     */
    public void copyServerFields(AppInfo app) {
        this.iconUrl = app.iconUrl;
        this.name = app.name;
        this.packageName = app.packageName;
        this.versionName = app.versionName;
        this.versionCode = app.versionCode;
        this.publishTime = app.publishTime;
        this.size = app.size;
        this.apkUrl = app.apkUrl;
        this.posterUrl = app.posterUrl;
        this.downloadCount = app.downloadCount;
        this.brief = app.brief;
        this.developer = app.developer;
        this.updateContent = app.updateContent;
        this.controllerSupport = app.controllerSupport;
        this.snapshotsUrls = new ArrayList<String>(app.snapshotsUrls);
        this.category = app.category;
        this.rate = app.rate;
    }

    /**
     * Replacing the LocalInfo changes the identity that equals and hashCode use, so an AppInfo
     * already stored in a hash-based set, or used as a map key, is left under its old hash.
     */
    public void setLocalInfo(LocalInfo info) {
        this.localInfo = info;
    }

    /**
     * Returns the stored object itself, so changes made through it show in every AppInfo that
     * holds the same instance.
     */
    public LocalInfo getLocalInfo() {
        return localInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when the other AppInfo holds the very same LocalInfo instance, compared by
        // reference; every other field is ignored, and two AppInfo objects whose localInfo is null
        // count as equal.
        if (!(o instanceof AppInfo))
            return false;
        else
            return ((AppInfo) o).getLocalInfo() == this.localInfo;
    }

    /** Follows equals: the identity of the LocalInfo instance. */
    @Override
    public int hashCode() {
        return System.identityHashCode(localInfo);
    }
}
