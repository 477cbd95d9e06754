/*
 * Logging sink that YYBAdLog forwards to; it has no w, so warnings arrive through i.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 宿主日志接口，经 GlobalSetting.setYYBAdLogger 注入
 */
interface YYBAdLoggerV2 {
    fun d(tag: String, msg: String)

    fun i(tag: String, msg: String)

    fun e(tag: String, msg: String, throwable: Throwable?)
}
