/*
 * Error value with a code and an optional message; fromMap reads the plugin's map form.
 */
package com.tencent.mobileyybad.comm.util

/**
 * 广告错误信息
 */
class AdError(val errorCode: Int, val errorMsg: String?) {

    override fun toString(): String = "AdError(errorCode=$errorCode, errorMsg=$errorMsg)"

    /**
     * errorCode accepts any Number type, so 1001L gives 1001. A String "1001" is not a Number and
     * gives -1.
     */
    companion object {
        /** 由插件回传的 Map（errorCode、errorMsg）构造；缺少 errorCode 时为 -1。 */
        @JvmStatic
        fun fromMap(map: Map<String, Any>): AdError =
            AdError((map["errorCode"] as? Number)?.toInt() ?: -1, map["errorMsg"]?.toString())
    }
}
