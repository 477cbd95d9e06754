/*
 * Receives the result of ad manager initialization: success or an int error code.
 */
package com.tencent.mobileyybad.tg.tangram

/**
 * 初始化结果回调（主线程）
 */
interface YYBAdManagerListener {
    fun onSuccess()

    fun onError(errCode: Int)
}
