/*
 * fetchLatestPlugin answers on the calling thread before it returns, either with success or with
 * code -1.
 */
package com.tencent.mobileyybad.plugin.shiply

import android.content.Context
import com.tencent.mobileyybad.plugin.LocalPluginResolver

/**
 * Debug 用：插件取自本地（[LocalPluginResolver]：active 快照、assets 副本或 assets/yyb_ad_plugin.apk），
 * 版本记为 "asset-builtin"，由 Installer 读 APK versionName。
 */
class AssetsShiplyService(context: Context) : ShiplyPluginService {

    /**
     * Only the application context is kept, so the service holds no Activity.
     */
    private val appContext = context.applicationContext

    override fun fetchLatestPlugin(callback: ShiplyPluginService.Callback) {
        val file = LocalPluginResolver.resolveLatest(appContext)
        if (file != null) {
            callback.onSuccess(file, "asset-builtin")
        } else {
            callback.onFailure(-1, "no local plugin (assets/yyb_ad_plugin.apk)")
        }
    }

    companion object {
        /** assets 中是否带有 yyb_ad_plugin.apk。 */
        @JvmStatic
        fun hasBuiltinAsset(context: Context): Boolean = try {
            // Opening and closing the stream only proves the asset exists. Any error, a missing
            // asset included, gives false.
            context.assets.open("yyb_ad_plugin.apk").close()
            true
        } catch (t: Throwable) {
            false
        }
    }
}
