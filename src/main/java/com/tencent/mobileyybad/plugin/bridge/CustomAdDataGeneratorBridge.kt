/*
 * Plugin-side twin of ICustomAdDataGenerator with the same method shapes, through which host ad
 * data reaches the plugin.
 */
package com.tencent.mobileyybad.plugin.bridge

/**
 * 插件向宿主要广告数据：宿主经 [LoadADCallback] 交回 ams 响应或错误码
 */
interface CustomAdDataGeneratorBridge {
    fun loadAD(posId: String, params: Map<String, String>, callback: LoadADCallback): Boolean

    interface LoadADCallback {
        fun onADLoadSucc(adData: String)

        fun onADLoadErr(errorCode: Int)
    }
}
