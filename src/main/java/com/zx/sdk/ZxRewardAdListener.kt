/*
 * Events that ZxRewardAd reports to its caller, from load through reward to close or failure.
 */
package com.zx.sdk

/**
 * 激励视频广告回调接口
 */
interface ZxRewardAdListener {
  fun onAdLoaded()
  fun onAdShown()
  fun onAdExposed()
  fun onAdClicked()
  fun onReward(result: ZxRewardResult?)
  fun onAdComplete()
  fun onAdClosed()
  fun onAdFailed(error: ZxAdError)
}
