/*
 * Forwards each Upgrade SDK Logger call to the wrapped IRLog at the same level, passing the tag,
 * message and throwable through unchanged. Every level, v, d, i, w and e, has a two-argument and a
 * three-argument overload.
 */
package com.tencent.shiply.integration.module

import com.tencent.raft.standard.log.IRLog
import com.tencent.upgrade.callback.Logger

/**
 * Upgrade SDK Logger 适配器
 * 将宿主提供的 IRLog 适配到 Upgrade SDK 的 Logger 接口
 */
internal class UpgradeLoggerAdapter(private val irLog: IRLog) : Logger {

    init {
        require(irLog != null) { "IRLog 实例不能为空" }
    }

    /**
     * A null message is passed on as null, so the IRLog implementation decides how to print it.
     */
    override fun v(tag: String, msg: String?) {
        irLog.v(tag, msg)
    }

    override fun v(tag: String, msg: String?, throwable: Throwable?) {
        irLog.v(tag, msg, throwable)
    }

    override fun d(tag: String, msg: String?) {
        irLog.d(tag, msg)
    }

    override fun d(tag: String, msg: String?, throwable: Throwable?) {
        irLog.d(tag, msg, throwable)
    }

    override fun i(tag: String, msg: String?) {
        irLog.i(tag, msg)
    }

    override fun i(tag: String, msg: String?, throwable: Throwable?) {
        irLog.i(tag, msg, throwable)
    }

    override fun w(tag: String, msg: String?) {
        irLog.w(tag, msg)
    }

    override fun w(tag: String, msg: String?, throwable: Throwable?) {
        irLog.w(tag, msg, throwable)
    }

    override fun e(tag: String, msg: String?) {
        irLog.e(tag, msg)
    }

    /**
     * Error-level logging with a throwable follows the same pass-through pattern as every other
     * level.
     */
    override fun e(tag: String, msg: String?, throwable: Throwable?) {
        irLog.e(tag, msg, throwable)
    }
}
