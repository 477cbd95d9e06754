/*
 * Each level forwards to the injected logger when one is set and falls back to android.util.Log
 * otherwise; setLogger(null) returns to the system log.
 */
package com.tencent.mobileyybad.comm.log

import android.util.Log
import com.tencent.mobileyybad.comm.pi.YYBAdLoggerV2

/**
 * SDK 日志：宿主注入 [YYBAdLoggerV2] 后转给它（w 归入 i），否则写系统日志。
 */
object YYBAdLog {

    @Volatile
    private var logger: YYBAdLoggerV2? = null

    @JvmStatic
    fun setLogger(logger: YYBAdLoggerV2?) {
        this.logger = logger
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        // The logger's methods return Unit, never null, so the elvis branch runs only when no
        // logger is set.
        logger?.d(tag, msg) ?: Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        logger?.i(tag, msg) ?: Log.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        logger?.i(tag, msg) ?: Log.w(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String, throwable: Throwable) {
        // The injected logger gets the throwable only as text, "msg: " followed by its toString,
        // with no stack trace.
        logger?.i(tag, "$msg: $throwable") ?: Log.w(tag, msg, throwable)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        e(tag, msg, null)
    }

    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable?) {
        logger?.e(tag, msg, throwable) ?: Log.e(tag, msg, throwable)
    }
}
