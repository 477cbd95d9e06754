/*
 * Serializable record of an app's local state: identity (name, package, local version, icon path),
 * a date, an install type, download version, progress and path, and flags. Install types 1 to 4
 * belong in type and install states 11 to 13 in installState. No setter checks a value against
 * these constants or keeps type, installState and installed in step with one another. The copy
 * constructor lets AppInfo.clone give each clone its own state.
 */
package com.evrinix.bean;

import java.io.Serializable;

public class LocalInfo implements Serializable {
    /**
     * 未安装
     */
    public static final int INSTALL_TYPE_NOT_INSTALL = 1;
    /**
     * 已安装
     */
    public static final int INSTALL_TYPE_INSTALLED = 2;
    /**
     * 属于系统应用
     */
    public static final int INSTALL_TYPE_SYSTEM = 3;
    /**
     * 属于系统应用，但进行了更新
     */
    public static final int INSTALL_TYPE_UPDATED_SYSTEM = 4;

    /**
     * Values for installState, numbered 11 to 13 apart from the install types 1 to 4; a new object
     * starts at INSTALL_STATE_NOT_INSTALLED.
     */
    public static final int INSTALL_STATE_NOT_INSTALLED = 11;
    public static final int INSTALL_STATE_INSTALLING = 12;
    public static final int INSTALL_STATE_COMPLETED = 13;

    private static final long serialVersionUID = -4841341284786771532L;

    //本地apk应用名字
    private String name;

    //应用包名
    private String packageName;

    //应用版本号
    private int localVersionCode;

    //应用版本名
    private String localVersionName;

    //应用图标地址
    private String iconPath;

    //下载日期，或者安装日期
    private long date = -1;

    //本地应用状态，安装，更新，未安装等等
    private int type = INSTALL_TYPE_NOT_INSTALL;

    //下载版本号
    private int downloadVersion;

    //下载进度
    private int downloadProgress = -1;
    //是否安装
    private boolean installed = false;
    private int installState = INSTALL_STATE_NOT_INSTALLED;

    /**
     * Stays null until setDownloadPath is called; the copy constructor carries it over as is.
     */
    private String downloadPath = null;

    //是否为手机本地app
    private boolean isLocalApp = false;

    /**
     * After construction, only the deprecated setUpdate changes this flag; the copy constructor
     * carries it over.
     */
    private boolean hasUpdate = false;

    /**
     * Keeps the field defaults: date and downloadProgress at -1, type INSTALL_TYPE_NOT_INSTALL,
     * installState INSTALL_STATE_NOT_INSTALLED, the three flags false, version numbers 0 and
     * strings null.
     */
    public LocalInfo() {
    }

    /**
     * Copies all fourteen fields from info, so later setter calls on either object leave the other
     * alone; strings are shared because they cannot change, and info must be non-null.
     */
    public LocalInfo(LocalInfo info) {
        this.name = info.name;
        this.packageName = info.packageName;
        this.localVersionCode = info.localVersionCode;
        this.localVersionName = info.localVersionName;
        this.iconPath = info.iconPath;

        this.date = info.date;
        this.type = info.type;
        this.downloadProgress = info.downloadProgress;
        this.installed = info.installed;
        this.installState = info.installState;
        this.downloadPath = info.downloadPath;
        this.isLocalApp = info.isLocalApp;

        this.hasUpdate = info.hasUpdate;
        this.downloadVersion = info.downloadVersion;
    }

    public int getDownloadVersion() {
        return downloadVersion;
    }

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

    public int getLocalVersionCode() {
        return localVersionCode;
    }

    public void setLocalVersionCode(int localVersionCode) {
        this.localVersionCode = localVersionCode;
    }

    public String getLocalVersionName() {
        return localVersionName;
    }

    public void setLocalVersionName(String localVersionName) {
        this.localVersionName = localVersionName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDownloadVersion(int downloadVersion) {
        this.downloadVersion = downloadVersion;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public int getInstallState() {
        return installState;
    }

    public void setInstallState(int state) {
        installState = state;
    }

    public void setDownloadPath(String path) {
        downloadPath = path;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public boolean isLocalApp() {
        return isLocalApp;
    }

    public void setLocalApp(boolean flag) {
        this.isLocalApp = flag;
    }

    public boolean hasUpdate() {
        return hasUpdate;
    }

    @Deprecated
    public void setUpdate(boolean flag) {
        this.hasUpdate = flag;
    }
}
