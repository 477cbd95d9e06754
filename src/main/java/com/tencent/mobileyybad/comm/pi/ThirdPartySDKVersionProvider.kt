/*
 * The host reports getWXOpenSDKVersion as an Int and getQQAppVersion as a String.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 宿主集成的第三方 SDK 版本
 */
interface ThirdPartySDKVersionProvider {
    fun getWXOpenSDKVersion(): Int

    fun getQQAppVersion(): String
}
