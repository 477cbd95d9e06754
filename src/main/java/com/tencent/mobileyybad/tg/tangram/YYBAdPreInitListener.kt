/*
 * Lets a caller learn how ad pre-initialization ended: onSuccess, or onError with a numeric code.
 */
package com.tencent.mobileyybad.tg.tangram

/**
 * 预初始化结果回调（主线程）；errCode 1 为 appId 获取失败，2 为插件安装失败
 */
interface YYBAdPreInitListener {
    fun onSuccess()

    fun onError(errCode: Int)
}
