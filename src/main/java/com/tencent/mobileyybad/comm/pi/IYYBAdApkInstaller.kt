/*
 * Host hook that receives the path of an APK file to install.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 宿主自定义 APK 安装；返回 true 表示宿主已处理
 */
interface IYYBAdApkInstaller {
    fun installApk(apkPath: String): Boolean
}
