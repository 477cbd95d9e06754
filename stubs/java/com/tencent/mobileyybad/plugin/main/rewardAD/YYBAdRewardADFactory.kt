// Stand-in for the ad plugin's reward ad (an ad service; see YYBAdManagerFactory). It asks the host's
// data generator for the ad, takes data.<posId>.list[0] of the ams response, reports the load with an
// expiry on SystemClock.elapsedRealtime() (the ad's expire_seconds, else 30 minutes ahead; none left is an
// error), and on show plays nothing but fires show, expose, play, reward, complete and close on the
// main looper.
// Errors go to onError as {errorCode, errorMsg}.
package com.tencent.mobileyybad.plugin.main.rewardAD

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.tencent.mobileyybad.plugin.bridge.CustomAdDataGeneratorBridge
import com.tencent.mobileyybad.plugin.bridge.RewardADBridge
import com.tencent.mobileyybad.plugin.bridge.RewardADFactoryBridge
import com.tencent.mobileyybad.plugin.bridge.RewardListenerBridge
import org.json.JSONObject
import java.util.UUID

class YYBAdRewardADFactory : RewardADFactoryBridge {

    override fun create(context: Context, appId: String, posId: String, listener: RewardListenerBridge): RewardADBridge =
        RewardAD(posId, listener)

    private class RewardAD(private val posId: String, private val listener: RewardListenerBridge) : RewardADBridge {
        private val main = Handler(Looper.getMainLooper())
        private val settings = HashMap<String, Any>()
        private var generator: CustomAdDataGeneratorBridge? = null
        private var loadParams: Map<String, Any> = emptyMap()
        @Volatile private var ad: JSONObject? = null
        @Volatile private var expireAt = 0L
        @Volatile private var shown = false
        @Volatile private var closed = false

        private fun error(code: Int, msg: String) {
            main.post { listener.onError(mapOf("errorCode" to code, "errorMsg" to msg)) }
        }

        override fun loadAD() {
            val gen = generator ?: return error(5002, "no ad data generator")
            gen.loadAD(posId, loadParams.mapValues { it.value.toString() }, object : CustomAdDataGeneratorBridge.LoadADCallback {
                override fun onADLoadSucc(adData: String) {
                    val first = try {
                        JSONObject(adData).optJSONObject("data")?.optJSONObject(posId)?.optJSONArray("list")?.optJSONObject(0)
                    } catch (e: Exception) {
                        null
                    } ?: return error(5004, "no ad for $posId")
                    if (first.optLong("expire_seconds", 1800) <= 0) return error(5008, "ad expired")
                    ad = first
                    shown = false
                    closed = false
                    expireAt = SystemClock.elapsedRealtime() + first.optLong("expire_seconds", 1800) * 1000
                    main.post { listener.onADLoad(); listener.onADCached() }
                }

                override fun onADLoadErr(errorCode: Int) = error(errorCode, "ad data not loaded")
            })
        }

        // Nothing is played here. Once the loaded ad passes the checks, show, expose, play,
        // reward, complete and close are all posted at once in a single main-looper task, unlike a
        // real reward ad, where reward and completion come only after the user watches it.
        override fun showAD() {
            val a = ad ?: return error(5005, "ad not loaded")
            if (shown) return error(5006, "ad already shown")
            if (SystemClock.elapsedRealtime() >= expireAt) return error(5007, "ad expired")
            shown = true
            val reward = mapOf(
                "isS2SRewardSuccess" to a.optBoolean("s2s_reward"),
                "errorCode" to 0,
                "secId" to UUID.randomUUID().toString(),
                "userMaxGradientRewardLevel" to a.optInt("reward_level"),
                "passthrough" to (settings["customExtraRewardInfo"] ?: "")
            )
            main.post {
                listener.onADShow()
                listener.onADExpose()
                listener.onADPlay(mapOf("adId" to a.optString("ad_id")))
                listener.onReward(reward)
                listener.onADComplete()
                closeAD()
            }
        }

        override fun closeAD() {
            if (shown && !closed) {
                closed = true
                main.post { listener.onADClose() }
            }
        }

        override fun hasShown() = shown
        override fun getExpireTimestamp() = expireAt
        override fun getECPM() = ad?.optInt("ecpm", -1) ?: -1
        override fun getECPMLevel(): String? = ad?.optString("ecpm_level")
        override fun getPassThroughDataJson(): String? = (settings["exposurePassThroughInfo"] as? Map<*, *>)?.let { JSONObject(it).toString() }
        override fun getAidList(): List<String>? = ad?.let { listOf(it.optString("ad_id")) }
        override fun getActivateAdKeys(): List<String>? = getAidList()
        override fun getAdInfoByAdKey(adKey: String): String? = ad?.takeIf { it.optString("ad_id") == adKey }?.toString()
        override fun isInteractiveAd() = ad?.optBoolean("interactive") ?: false
        override fun setLoadAdParams(params: Map<String, Any>) {
            loadParams = params
        }
        override fun setVideoVolumeOn(isVolumeOn: Boolean) { settings["videoVolumeOn"] = isVolumeOn }
        override fun setGainRewardTime(gainRewardTime: Int) { settings["gainRewardTime"] = gainRewardTime }
        override fun setLeftTopTips(unmetTipsText: String, hasDoneTipsText: String) { settings["leftTopTips"] = listOf(unmetTipsText, hasDoneTipsText) }
        override fun setCloseDialogTips(dialogText: String, confirmButtonText: String, cancelButtonText: String) {
            settings["closeDialogTips"] = listOf(dialogText, confirmButtonText, cancelButtonText)
        }
        override fun setRewardADTopTips(videoUnmetTipsText: String, videoHasDoneTipsText: String, pageUnmetTipsText: String, pageHasDoneTipsText: String) {
            settings["rewardADTopTips"] = listOf(videoUnmetTipsText, videoHasDoneTipsText, pageUnmetTipsText, pageHasDoneTipsText)
        }
        override fun setRewardADTopTipsExt(
            videoShorterThanRewardTipsText: String, videoUnmetTipsText: String, videoHasDoneTipsText: String,
            pageUnmetTipsText: String, pageHasDoneTipsText: String
        ) {
            settings["rewardADTopTips"] = listOf(videoShorterThanRewardTipsText, videoUnmetTipsText, videoHasDoneTipsText, pageUnmetTipsText, pageHasDoneTipsText)
        }
        override fun setRewardADCloseDialogTips(
            videoDialogText: String, videoConfirmButtonText: String, videoCancelButtonText: String,
            pageDialogText: String, pageConfirmButtonText: String, pageCancelButtonText: String
        ) {
            settings["rewardADCloseDialogTips"] = listOf(videoDialogText, videoConfirmButtonText, videoCancelButtonText, pageDialogText, pageConfirmButtonText, pageCancelButtonText)
        }
        override fun setOneMoreAdTips(oneMoreAdTips: String) { settings["oneMoreAdTips"] = oneMoreAdTips }
        override fun setRewardDialogContentViewHolder(createContentView: (Context) -> View) { settings["rewardDialogContentView"] = createContentView }
        override fun setExposurePassThroughInfo(exposurePassThroughInfo: Map<String, String>) { settings["exposurePassThroughInfo"] = exposurePassThroughInfo }
        override fun setCustomAdDataGenerator(generator: CustomAdDataGeneratorBridge) {
            this.generator = generator
        }
        override fun setCustomExtraRewardInfo(info: String) { settings["customExtraRewardInfo"] = info }
        override fun setCustomGradientRewardInfo(info: String) { settings["customGradientRewardInfo"] = info }
        override fun setCustomDynamicData(data: String) { settings["customDynamicData"] = data }
    }
}
