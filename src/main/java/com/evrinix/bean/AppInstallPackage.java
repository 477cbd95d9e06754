/*
 * Plain holder for an APK's package name, size and download path. The fields are public and also
 * have getters and setters, and both routes read and write the same fields, so a value set one way
 * is seen the other way.
 */
package com.evrinix.bean;

public class AppInstallPackage {

    public String ApkPackageName;

    public String ApkSize;

    public String ApkDownLoadPath;

    public String getApkPackageName() {

        return ApkPackageName;

    }

    public void setApkPackageName(String mApkPackageName) {

        this.ApkPackageName = mApkPackageName;

    }

    public String getApkSize() {

        return ApkSize;

    }

    public void setApkSize(String mApkSize) {

        this.ApkSize = mApkSize;

    }

    public String getApkDownLoadPath() {

        return ApkDownLoadPath;

    }

    public void setApkDownLoadPath(String mApkDownLoadPath) {

        this.ApkDownLoadPath = mApkDownLoadPath;

    }

}
