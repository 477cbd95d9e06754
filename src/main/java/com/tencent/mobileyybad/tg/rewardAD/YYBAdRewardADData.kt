/*
 * Exposes the playing ad's id. The impl turns any adId value into its string form, and a missing
 * key gives null.
 */
package com.tencent.mobileyybad.tg.rewardAD

/**
 * 正在播放的广告数据
 */
interface YYBAdRewardADData {
    val adId: String?
}

/** 由插件回传的 Map（adId）构造。 */
internal class YYBAdRewardADDataImpl(map: Map<String, Any>) : YYBAdRewardADData {
    override val adId: String? = map["adId"]?.toString()
}
