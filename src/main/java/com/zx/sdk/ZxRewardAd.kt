/*
 * Loads and shows one rewarded video ad that every instance shares. loadAd checks SDK
 * initialization and the shared state, then fetches ad data on a background thread. It then posts
 * to the main thread to build a YYBAdRewardAD from that data and start its load. The YYBAdRewardAD
 * callbacks update the shared companion state, report tracking events with the stored traceId and
 * forward each event to the caller's ZxRewardAdListener. onADClose and onError reset all five
 * shared fields, so the next loadAd starts fresh.
 */
package com.zx.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tencent.mobileyybad.comm.constants.LoadAdParams
import com.tencent.mobileyybad.comm.constants.LoginType
import com.tencent.mobileyybad.comm.util.AdError
import com.tencent.mobileyybad.tg.rewardAD.RewardResult
import com.tencent.mobileyybad.tg.rewardAD.YYBAdRewardAD
import com.tencent.mobileyybad.tg.rewardAD.YYBAdRewardADData
import com.tencent.mobileyybad.tg.rewardAD.YYBAdRewardADListener
import com.zx.sdk.internal.AdHttpClient
import com.zx.sdk.internal.ZxAdTracker
import com.zx.sdk.util.Log

class ZxRewardAd(private val context: Context) {

  companion object {
    private const val TAG = "ZxRewardAd"

    // 全局静态变量，所有实例共享同一份广告状态
    @Volatile
    internal var globalYybRewardAd: YYBAdRewardAD? = null
    @Volatile
    internal var globalLoading = false
    @Volatile
    internal var globalAdLoaded = false
    /**
     * Expiry in the SystemClock.elapsedRealtime() time base. A value of 0 means no ad, and it
     * makes isExpired true, since the clock is always at least -1000.
     */
    @Volatile
    internal var globalExpireTime: Long = 0L
    /**
     * With an expiry of 60000, the ad counts as expired from elapsedRealtime 59000 onward.
     */
    private const val AD_VALID_BUFFER = 1000L // 广告过期前的缓冲时间
    @Volatile
    internal var globalTraceId: String? = null // 全局变量存储当前广告的 traceId
  }
  /**
   * Set per instance, and only once loadAd passes its checks. Before that, the failures showAd
   * reports through it are not delivered.
   */
  private var listener: ZxRewardAdListener? = null
  /**
   * Bound to the main looper, so postToMain runs fetch results and YYBAdRewardAD creation on the
   * main thread.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * 是否正在加载
   * */
  fun isLoading(): Boolean = globalLoading
  /**
   * 是否已加载完成且广告实例存在
   */
  fun isLoaded(): Boolean = globalAdLoaded && globalYybRewardAd != null


  /**
   * 广告是否已过期（提前 AD_VALID_BUFFER 视为过期）
   * */
  fun isExpired(): Boolean = SystemClock.elapsedRealtime() >= globalExpireTime - AD_VALID_BUFFER // 全局变量
  // 没有广告实例时视为已展示
  fun hasShown(): Boolean =  globalYybRewardAd?.hasShown() ?: true  // 全局变量

  /**
   * 开始拉取广告
   * 正在加载或已有未过期的广告时忽略本次请求
   * */
  fun loadAd(listener: ZxRewardAdListener) {
    // 1. 检查 SDK 是否初始化
    if (!ZxAdSdk.isInitialized) {
      // Reported synchronously on the calling thread, unlike fetch results, which are posted to
      // the main thread.
      listener.onAdFailed(ZxAdError(ZxAdError.CODE_SDK_NOT_INIT, "SDK not initialized"))
      return
    }
    // A call made while loading gets no callback at all, and its listener is not stored.
    if (globalLoading) {
      Log.w(TAG, "loadAd: already loading, ignore")
      return
    }

    // 3. 如果已加载且未过期，忽略本次请求
    if (!isExpired() && globalAdLoaded && globalYybRewardAd != null) {
      Log.w(TAG, "loadAd: has valid ad, ignore")
      return
    }

    // 4. 设置 listener 并开始加载
    this.listener = listener

    // Set before the thread starts, so a later loadAd sees the load in progress. Clearing
    // globalAdLoaded makes showAd refuse the old instance until onADLoad runs.
    globalLoading = true
    globalAdLoaded = false
    Log.i(TAG, "loadAd: starting...")

    // 在子线程执行网络请求
    Thread {
      // Any exception from fetchAd clears globalLoading and reports CODE_LOAD_FAILED on the main
      // thread.
      try {
        // 5. 请求广告服务器获取广告数据
        val adInfo = AdHttpClient.fetchAd(context)

        // Cleared on the fetch thread, so a new loadAd may start before this failure callback
        // runs.
        if (adInfo == null) {
          Log.e(TAG, "fetchAd returned null")
          globalLoading = false
          postToMain {
            listener.onAdFailed(ZxAdError(ZxAdError.CODE_NO_AD, "No ad available"))
          }
          return@Thread
        }

        // 6. 保存 traceId 到全局变量
        globalTraceId = adInfo.traceId

        // 7. 回到主线程创建 YYBAdRewardAD
        Log.i(TAG, "fetchAd success, creating YYBAdRewardAD...")
        // globalLoading stays true until onADLoad, onError, onADClose or a creation failure clears
        // it.
        postToMain {
          createAndLoadRewardAd(adInfo.rewardSdkAd, listener)
        }

      } catch (e: Exception) {
        Log.e(TAG, "loadAd error", e)
        globalLoading = false
        postToMain {
          listener.onAdFailed(ZxAdError(ZxAdError.CODE_LOAD_FAILED, e.message ?: "Load failed"))
        }
      }
    }.start()
  }

  /**
   * 展示广告
   */
  fun showAd() {
    // Reads the shared field once, so the checks and showAD use the same object even if a callback
    // clears the field meanwhile.
    val rewardAd = globalYybRewardAd
    if (!globalAdLoaded || rewardAd == null) {
      Log.w(TAG, "Ad not loaded")
      listener?.onAdFailed(ZxAdError(ZxAdError.CODE_NO_AD, "Ad not loaded"))
      return
    }
    if (rewardAd.hasShown()) {
      Log.w(TAG, "Ad already shown")
      listener?.onAdFailed(ZxAdError(ZxAdError.CODE_AD_SHOWN, "Ad already shown"))
      return
    }
    // Repeats the isExpired rule inline, so that expiry gets its own CODE_AD_EXPIRED error.
    val now = SystemClock.elapsedRealtime()
    if (now >= globalExpireTime - AD_VALID_BUFFER) {
      Log.w(TAG, "Ad expired")
      listener?.onAdFailed(ZxAdError(ZxAdError.CODE_AD_EXPIRED, "Ad expired"))
      return
    }
    // Success is reported later through onADShow and onADExpose, not here.
    rewardAd.showAD()
  }

  /**
   * 创建并加载 YYB 激励视频广告
   */
  private fun createAndLoadRewardAd(adData: String, listener: ZxRewardAdListener) {
    try {
      // The field must be assigned before loadAD, because onADLoad reads the expiry timestamp back
      // from it.
      globalYybRewardAd = YYBAdRewardAD(context, object : YYBAdRewardADListener {
        override fun onADCached() {
          Log.i(TAG, "onADCached")
        }
        override fun onADClick() {
          // 上报点击事件
          ZxAdTracker.track(globalTraceId, ZxAdTracker.TrackMethod.CLICK)
          Log.i(TAG, "onADClick")
          listener.onAdClicked()
        }
        override fun onADClose() {
          // 广告关闭，重置全局状态
          globalAdLoaded = false
          globalLoading = false
          globalExpireTime = 0
          globalYybRewardAd = null  // 释放广告实例
          globalTraceId = null // 清除 traceId
          Log.i(TAG, "onADClose")
          listener.onAdClosed()
        }
        override fun onADComplete() {
          Log.i(TAG, "onADComplete")
          listener.onAdComplete()
        }
        override fun onADExpose() {
          // 上报曝光事件
          ZxAdTracker.track(globalTraceId, ZxAdTracker.TrackMethod.SHOW)
          Log.i(TAG, "onADExpose")
          listener.onAdExposed()
        }
        override fun onADLoad() {
          // 上报 win 事件
          ZxAdTracker.track(globalTraceId, ZxAdTracker.TrackMethod.WIN)
          globalLoading = false
          globalAdLoaded = true
          // Falls back to 0 if the field is null, which leaves the ad counted as expired.
          globalExpireTime = globalYybRewardAd?.getExpireTimestamp() ?: 0
          Log.i(TAG, "onADLoad, expireTimestamp=$globalExpireTime")
          listener.onAdLoaded()
        }
        override fun onADPlay(data: YYBAdRewardADData?) {
          Log.i(TAG, "onADPlay, adId=${data?.adId}")
        }
        override fun onADShow() {
          Log.i(TAG, "onADShow")
          listener.onAdShown()
        }
        override fun onError(error: AdError?) {
          // 上报 lose 事件
          ZxAdTracker.track(globalTraceId, ZxAdTracker.TrackMethod.LOSE)
          globalAdLoaded = false
          globalLoading = false
          globalExpireTime = 0
          globalYybRewardAd = null  // 释放广告实例
          globalTraceId = null // 清除 traceId
          Log.e(TAG, "onError: code=${error?.errorCode}, msg=${error?.errorMsg}")
          // A null error maps to code -1 and "Unknown error".
          listener.onAdFailed(ZxAdError(error?.errorCode ?: -1, error?.errorMsg ?: "Unknown error"))
        }
        override fun onReward() {
          // 旧版回调，不携带具体奖励数据
          Log.i(TAG, "onReward (legacy)")
          // Passes null, like a null RewardResult in the other overload, so listeners must accept
          // a null result.
          listener.onReward(null)
        }
        override fun onReward(rewardResult: RewardResult?) {
          // 上报 award 事件
          ZxAdTracker.track(globalTraceId, ZxAdTracker.TrackMethod.AWARD)
          val reward = rewardResult?.let {
            ZxRewardResult(
              isS2SSuccess = it.isS2SRewardSuccess,
              errorCode = it.errorCode,
              secId = it.secId,
              gradientLevel = it.userMaxGradientRewardLevel,
              passthrough = it.passthrough
            )
          }
          Log.i(TAG, "onReward, s2sSuccess=${reward?.isS2SSuccess}")
          listener.onReward(reward)
        }
      })
      // Ad data and load parameters are set before loadAD starts the load.
      globalYybRewardAd?.setCustomAdDataGenerator(adData)
      globalYybRewardAd?.setLoadAdParams(buildDefaultLoadAdParams())
      globalYybRewardAd?.loadAD()
      Log.i(TAG, "YYBAdRewardAD created and loadAD called")
    } catch (e: Throwable) {
      Log.e(TAG, "createAndLoadRewardAd error", e)
      globalLoading = false
      listener.onAdFailed(ZxAdError(ZxAdError.CODE_LOAD_FAILED, e.message ?: "Create ad failed"))
    }
  }

  /**
   * 构建默认的加载参数
   */
  private fun buildDefaultLoadAdParams(): LoadAdParams {
    // Builds a fresh LoadAdParams on each call, with the same fixed field values.
    return LoadAdParams().apply {
      uid = ""
      loginType = LoginType.WeiXin
      loginAppId = ""
      loginOpenid = ""
    }
  }

  /**
   * 在主线程执行
   */
  private fun postToMain(runnable: () -> Unit) {
    // Handler.post queues the lambda, so a call made from the main thread also runs later rather
    // than inline.
    mainHandler.post { runnable() }
  }
}
