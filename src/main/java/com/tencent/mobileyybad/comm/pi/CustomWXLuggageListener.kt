/*
 * Host hook for the WXLuggage jump; the host reports the outcome through CallBack's onSuccess or
 * onFailed.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 宿主自定义微信小程序跳转
 */
interface CustomWXLuggageListener {
    fun jumpToWXLuggage(
        appId: String,
        path: String,
        userName: String,
        extInfo: String,
        extraMap: Map<String, String>,
        callBack: CallBack
    )

    interface CallBack {
        fun onSuccess()

        fun onFailed()
    }
}
