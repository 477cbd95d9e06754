/*
 * loadAD returns a Boolean directly, while the ad data or an int error code comes back through
 * LoadADCallback.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 宿主自定义广告数据：插件拉取广告时调用 [loadAD]，宿主经 [LoadADCallback] 交回广告数据
 */
interface ICustomAdDataGenerator {
    fun loadAD(posId: String, params: Map<String, String>, callback: LoadADCallback): Boolean

    interface LoadADCallback {
        fun onADLoadSucc(adData: String)

        fun onADLoadErr(errorCode: Int)
    }
}
