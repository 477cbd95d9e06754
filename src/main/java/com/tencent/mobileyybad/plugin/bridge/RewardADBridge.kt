/*
 * One plugin-side reward ad that the host drives. The host loads, shows and closes it, reads its
 * state and bid values, and configures its texts, volume, reward time and host hooks through
 * setters.
 */
package com.tencent.mobileyybad.plugin.bridge

import android.content.Context
import android.view.View

/**
 * 插件侧的一条激励广告
 */
interface RewardADBridge {
    fun loadAD()

    fun showAD()

    fun closeAD()

    fun hasShown(): Boolean

    /** 过期时刻，以 SystemClock.elapsedRealtime() 计。 */
    fun getExpireTimestamp(): Long

    fun getECPM(): Int

    fun getECPMLevel(): String?

    fun getPassThroughDataJson(): String?

    fun getAidList(): List<String>?

    fun getActivateAdKeys(): List<String>?

    fun getAdInfoByAdKey(adKey: String): String?

    fun isInteractiveAd(): Boolean

    /**
     * Takes the map form that LoadAdParams.toMap builds, with loginType as an int.
     */
    fun setLoadAdParams(params: Map<String, Any>)

    fun setVideoVolumeOn(isVolumeOn: Boolean)

    fun setGainRewardTime(gainRewardTime: Int)

    fun setLeftTopTips(unmetTipsText: String, hasDoneTipsText: String)

    fun setCloseDialogTips(dialogText: String, confirmButtonText: String, cancelButtonText: String)

    /**
     * Four texts, split by video or page and by unmet or done; the Ext form adds one more text at
     * the front.
     */
    fun setRewardADTopTips(
        videoUnmetTipsText: String,
        videoHasDoneTipsText: String,
        pageUnmetTipsText: String,
        pageHasDoneTipsText: String
    )

    fun setRewardADTopTipsExt(
        videoShorterThanRewardTipsText: String,
        videoUnmetTipsText: String,
        videoHasDoneTipsText: String,
        pageUnmetTipsText: String,
        pageHasDoneTipsText: String
    )

    fun setRewardADCloseDialogTips(
        videoDialogText: String,
        videoConfirmButtonText: String,
        videoCancelButtonText: String,
        pageDialogText: String,
        pageConfirmButtonText: String,
        pageCancelButtonText: String
    )

    fun setOneMoreAdTips(oneMoreAdTips: String)

    /** 关闭挽留弹窗的内容视图由宿主创建。 */
    fun setRewardDialogContentViewHolder(createContentView: (Context) -> View)

    fun setExposurePassThroughInfo(exposurePassThroughInfo: Map<String, String>)

    /**
     * The plugin takes the bridge type here, not the host-facing ICustomAdDataGenerator.
     */
    fun setCustomAdDataGenerator(generator: CustomAdDataGeneratorBridge)

    fun setCustomExtraRewardInfo(info: String)

    fun setCustomGradientRewardInfo(info: String)

    fun setCustomDynamicData(data: String)
}
