/*
 * Forwards each RFixLog call to the wrapped IRLog at the same level, with the same tag, message
 * and throwable. RFixLog output therefore goes wherever the host's logger sends it.
 */
package com.tencent.shiply.integration.module

import com.tencent.raft.standard.log.IRLog
import com.tencent.rfix.loader.log.RFixLog

/**
 * Adapts the host's IRLog to RFixLog's log interface, forwarding each level unchanged.
 */
internal class RFixLoggerAdapter(private val irLog: IRLog) : RFixLog.ILog {

    override fun d(tag: String, msg: String?) {
        irLog.d(tag, msg)
    }

    override fun i(tag: String, msg: String?) {
        irLog.i(tag, msg)
    }

    override fun w(tag: String, msg: String?) {
        irLog.w(tag, msg)
    }

    override fun e(tag: String, msg: String?, throwable: Throwable?) {
        irLog.e(tag, msg, throwable)
    }
}
