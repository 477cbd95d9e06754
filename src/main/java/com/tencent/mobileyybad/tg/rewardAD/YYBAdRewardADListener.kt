/*
 * Host-facing reward ad events carrying model objects. onExtraReward and onRewardDataPassthrough
 * have empty default bodies, so implementers must override every other method.
 */
package com.tencent.mobileyybad.tg.rewardAD

import com.tencent.mobileyybad.comm.util.AdError

/**
 * 激励广告回调
 */
interface YYBAdRewardADListener {
    fun onADLoad()

    fun onADPlay(data: YYBAdRewardADData?)

    fun onADCached()

    fun onADShow()

    fun onADExpose()

    /** 不带奖励数据的旧回调。 */
    fun onReward()

    fun onReward(rewardResult: RewardResult?)

    fun onADClick()

    fun onADComplete()

    fun onADClose()

    fun onError(error: AdError?)

    fun onExtraReward(info: String) {}

    fun onRewardDataPassthrough(data: String) {}
}
