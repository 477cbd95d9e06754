/*
 * Passes each tag and message, and for the three-argument e also the throwable, straight to the
 * android.util.Log call of the same level, with nothing added or filtered.
 */
package com.zx.sdk.util

/**
 * SDK log, written to the platform log.
 */
object Log {

    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        android.util.Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        android.util.Log.e(tag, msg)
    }

    fun e(tag: String, msg: String, tr: Throwable) {
        android.util.Log.e(tag, msg, tr)
    }
}
