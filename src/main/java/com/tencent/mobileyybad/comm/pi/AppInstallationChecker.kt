/*
 * Lets the plugin ask the host whether a package is installed.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 查询宿主设备上是否已安装某应用
 */
interface AppInstallationChecker {
    fun isAppInstalled(packageName: String): Boolean
}
