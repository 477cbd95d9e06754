/*
 * Plugin APK source: a fetch reports either a file with its version string or an error code with a
 * message.
 */
package com.tencent.mobileyybad.plugin.shiply

import java.io.File

/**
 * 插件文件来源：拉取最新插件 APK，结果经 [Callback] 返回（线程不定）。
 */
interface ShiplyPluginService {

    fun fetchLatestPlugin(callback: Callback)

    interface Callback {
        fun onSuccess(pluginFile: File, version: String)

        fun onFailure(errorCode: Int, msg: String?)
    }
}
