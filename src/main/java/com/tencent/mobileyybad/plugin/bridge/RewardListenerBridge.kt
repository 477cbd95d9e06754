/*
 * Plugin-to-host mirror of YYBAdRewardADListener that uses maps in place of model objects. The
 * maps match what YYBAdRewardADDataImpl, RewardResult.fromMap and AdError.fromMap read.
 */
package com.tencent.mobileyybad.plugin.bridge

/**
 * 插件回调宿主的激励广告事件。数据以 Map 传递：
 * onADPlay 带 adId；onReward 带 RewardResult 的字段；onError 带 errorCode、errorMsg。
 */
interface RewardListenerBridge {
    fun onADLoad()

    fun onADPlay(adData: Map<String, Any>?)

    fun onADCached()

    fun onADShow()

    fun onADExpose()

    fun onReward()

    fun onReward(rewardResult: Map<String, Any>?)

    fun onADClick()

    fun onADComplete()

    fun onADClose()

    fun onError(errorMap: Map<String, Any>?)

    fun onExtraReward(info: String)

    fun onRewardDataPassthrough(data: String)
}
