/*
 * Wraps a reward ad whose implementation lives in a plugin loaded by reflection, and forwards each
 * public call to that plugin's RewardADBridge. Nothing works until an ad response is injected,
 * either as a token through setCustomAdDataGenerator or as raw JSON through
 * setCustomAdDataGeneratorWithPlainAd. Each path checks that the response holds an ad for its
 * pos_id, builds the bridge on its first success, and installs a generator that hands the response
 * back whenever the plugin loads. Plugin events come back through ListenerAdapter, which turns
 * their maps into typed objects and, on exposure and click, fires the token's cached tracking URL
 * on a shared background thread.
 */
package com.tencent.mobileyybad.tg.rewardAD

import android.content.Context

import com.tencent.mobileyybad.comm.constants.LoadAdParams
import com.tencent.mobileyybad.comm.constants.toMap
import com.tencent.mobileyybad.comm.log.YYBAdLog
import com.tencent.mobileyybad.comm.pi.ICustomAdDataGenerator
import com.tencent.mobileyybad.comm.util.AdError
import com.tencent.mobileyybad.plugin.YYBAdPluginManager
import com.tencent.mobileyybad.plugin.bridge.CustomAdDataGeneratorBridge
import com.tencent.mobileyybad.plugin.bridge.RewardADBridge
import com.tencent.mobileyybad.plugin.bridge.RewardADFactoryBridge
import com.tencent.mobileyybad.plugin.bridge.RewardListenerBridge
import com.tencent.mobileyybad.plugin.shiply.AppIdProvider
import com.tencent.mobileyybad.utils.XqDataDecoder

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.json.JSONObject

class YYBAdRewardAD(
    private val context: Context,
    private val listener: YYBAdRewardADListener
) {
    /**
     * Stays empty until the first successful injection builds the bridge, and is never reassigned
     * after that.
     */
    private var posId = ""
    /**
     * Set once in init from the plugin's cached value, then passed to the factory when the bridge
     * is built.
     */
    private val appId: String

    // 由 setCustomAdDataGenerator(token) 解码后填充
    private var cachedShowUrl: String? = null
    /**
     * Read when the plugin reports a click. It is null when the token had no click_url, and after
     * a plain injection.
     */
    private var cachedClickUrl: String? = null
    /**
     * Null until the first injection that passes parseSingleAdJson. Once set it is never replaced,
     * so later injections swap only the generator and the URLs on this same bridge.
     */
    private var bridge: RewardADBridge? = null

    init {
        // 在 main 调用 factory 之前先从 plugin 读取 appId
        val pluginAppId = AppIdProvider.getCachedAppId(context)
        // Building the ad before the app id is cached fails at once with IllegalStateException,
        // instead of giving an object whose bridge could never be built.
        if (pluginAppId == null) {
            throw IllegalStateException(
                "AppId not available. Please call YYBAdManager.init() first " +
                    "and wait for onSuccess callback."
            )
        }
        appId = pluginAppId
    }

    /**
     * Guard for every forwarding method. It returns the bridge, or logs and returns null, so
     * callers fall back through ?. to a default: false for hasShown and getIsInteractiveAd, 0L for
     * the expire time, -1 for the ECPM, null for the rest. Setters do nothing.
     */
    private fun ensureBridge(): RewardADBridge? {
        val b = bridge
        if (b == null) {
            YYBAdLog.e(TAG, "bridge not ready, please call setCustomAdDataGenerator(token) first")
        }
        return b
    }

    /**
     * Called only from the two injection paths, and only while bridge is null.
     */
    private fun createBridge(
        context: Context,
        appId: String,
        posId: String,
        listener: YYBAdRewardADListener
    ): RewardADBridge {
        // 创建桥接监听器，把 plugin 回调转换为开发者监听器并触发上报
        val listenerBridge: RewardListenerBridge =
            ListenerAdapter(listener)

        // 通过反射调用 main 层的 YYBAdRewardADFactory，创建 bridge 实例
        val factoryClass = YYBAdPluginManager.loadClass(FACTORY_CLASS_NAME)
            ?: throw IllegalStateException(
                "Plugin not ready: $FACTORY_CLASS_NAME not found. " +
                    "Please call ShiplyPluginInstaller.install(...) first."
            )
        
        // The factory is created through its no-arg constructor, made accessible so that a
        // non-public one also works. A class that is not a RewardADFactoryBridge fails at the cast
        // below with ClassCastException.
        val constructor = factoryClass.getDeclaredConstructor()
        constructor.isAccessible = true
        val factoryInstance = constructor.newInstance()

        // The adapter is handed over here, so plugin events reach the developer's listener only
        // through ListenerAdapter.
        return (factoryInstance as RewardADFactoryBridge).create(context, appId, posId, listenerBridge)
    }

    fun loadAD() {
        ensureBridge()?.loadAD()
    }

    fun showAD() {
        ensureBridge()?.showAD()
    }

    fun closeAD() {
        ensureBridge()?.closeAD()
    }

    fun hasShown(): Boolean {
        return ensureBridge()?.hasShown() ?: false
    }

    fun getExpireTimestamp(): Long {
        return ensureBridge()?.getExpireTimestamp() ?: 0L
    }

    fun getECPM(): Int {
        return ensureBridge()?.getECPM() ?: -1
    }

    fun getECPMLevel(): String? {
        return ensureBridge()?.getECPMLevel()
    }

    fun getPassThroughData(): JSONObject? {
        // The bridge returns the data as a JSON string. A null string gives null, and a string
        // that is not a JSON object is logged and also gives null.
        val json = ensureBridge()?.getPassThroughDataJson() ?: return null
        return try {
            JSONObject(json)
        } catch (e: Throwable) {
            YYBAdLog.e(TAG, "getPassThroughData parse failed", e)
            null
        }
    }

    fun getAidList(): List<String>? {
        return ensureBridge()?.getAidList()
    }

    fun getActivateAdKeys(): List<String>? {
        return ensureBridge()?.getActivateAdKeys()
    }

    fun getAdInfoByAdKey(adKey: String): String? {
        return ensureBridge()?.getAdInfoByAdKey(adKey)
    }

    fun getIsInteractiveAd(): Boolean {
        return ensureBridge()?.isInteractiveAd() ?: false
    }

    fun setLoadAdParams(params: LoadAdParams) {
        // LoadAdParams is flattened with toMap before it crosses into the plugin, which takes
        // plain maps.
        ensureBridge()?.setLoadAdParams(params.toMap())
    }

    fun setVideoVolumeOn(isVolumeOn: Boolean) {
        ensureBridge()?.setVideoVolumeOn(isVolumeOn)
    }

    fun setGainRewardTime(gainRewardTime: Int) {
        ensureBridge()?.setGainRewardTime(gainRewardTime)
    }

    fun setLeftTopTips(unmetTipsText: String, hasDoneTipsText: String) {
        ensureBridge()?.setLeftTopTips(unmetTipsText, hasDoneTipsText)
    }

    fun setCloseDialogTips(dialogText: String, confirmButtonText: String, cancelButtonText: String) {
        ensureBridge()?.setCloseDialogTips(dialogText, confirmButtonText, cancelButtonText)
    }

    fun setRewardADTopTips(
        videoUnmetTipsText: String,
        videoHasDoneTipsText: String,
        pageUnmetTipsText: String,
        pageHasDoneTipsText: String
    ) {
        ensureBridge()?.setRewardADTopTips(
            videoUnmetTipsText,
            videoHasDoneTipsText,
            pageUnmetTipsText,
            pageHasDoneTipsText
        )
    }

    /**
     * This five-text overload puts videoShorterThanRewardTipsText first and goes to
     * setRewardADTopTipsExt, a separate bridge method, rather than to setRewardADTopTips.
     */
    fun setRewardADTopTips(
        videoShorterThanRewardTipsText: String,
        videoUnmetTipsText: String,
        videoHasDoneTipsText: String,
        pageUnmetTipsText: String,
        pageHasDoneTipsText: String
    ) {
        ensureBridge()?.setRewardADTopTipsExt(
            videoShorterThanRewardTipsText,
            videoUnmetTipsText,
            videoHasDoneTipsText,
            pageUnmetTipsText,
            pageHasDoneTipsText
        )
    }

    fun setRewardADCloseDialogTips(
        videoDialogText: String,
        videoConfirmButtonText: String,
        videoCancelButtonText: String,
        pageDialogText: String,
        pageConfirmButtonText: String,
        pageCancelButtonText: String
    ) {
        ensureBridge()?.setRewardADCloseDialogTips(
            videoDialogText,
            videoConfirmButtonText,
            videoCancelButtonText,
            pageDialogText,
            pageConfirmButtonText,
            pageCancelButtonText
        )
    }

    fun setOneMoreAdTips(oneMoreAdTips: String) {
        ensureBridge()?.setOneMoreAdTips(oneMoreAdTips)
    }

    fun setRewardDialogContentViewHolder(holder: RewardDialogContentViewHolder) {
        // The holder is unwrapped to its own bridge object, because the plugin takes bridge types
        // rather than SDK types.
        ensureBridge()?.setRewardDialogContentViewHolder(holder.getBridge())
    }

    fun setExposurePassThroughInfo(exposurePassThroughInfo: Map<String, String>) {
        ensureBridge()?.setExposurePassThroughInfo(exposurePassThroughInfo)
    }

    /**
     * 设置 token（xq_data），由 SDK 内部解码拆出 pos_id/show_url/click_url/ams_response，
     * 校验 ams_response 中存在该 pos_id 的广告后注入 ams_response。
     */
    fun setCustomAdDataGenerator(xqData: String) {
        // Each failed check returns before any field is touched, so a rejected token leaves the
        // current bridge, generator and cached URLs as they were.
        if (xqData.isEmpty()) {
            YYBAdLog.w(TAG, "setCustomAdDataGenerator: empty token, skip")
            return
        }

        // A null result from the decoder aborts the injection.
        val data = XqDataDecoder.decodeToJsonSafely(xqData)
        if (data == null) {
            YYBAdLog.e(TAG, "setCustomAdDataGenerator: decode xq_data failed")
            return
        }

        val xqPosId = data.optString("pos_id", "")
        if (xqPosId.isEmpty()) {
            YYBAdLog.e(TAG, "setCustomAdDataGenerator: pos_id missing in token, abort")
            return
        }
        // Empty strings become null, so fireTrackingUrl skips them instead of requesting an empty
        // URL. They replace the cached URLs only once the token passed its checks below.
        val showUrl = data.optString("show_url", "").takeIf { it.isNotEmpty() }
        val clickUrl = data.optString("click_url", "").takeIf { it.isNotEmpty() }
        val amsResponse = data.optString("ams_response", "")
        YYBAdLog.i(
            TAG,
            "setCustomAdDataGenerator: posId=$xqPosId, showUrl=$showUrl, " +
                "clickUrl=$clickUrl, amsResponseLen=${amsResponse.length}"
        )
        YYBAdLog.i(
            TAG,
            "setCustomAdDataGenerator: amsResponse=$amsResponse"
        )
        if (amsResponse.isEmpty()) {
            YYBAdLog.e(TAG, "setCustomAdDataGenerator: ams_response missing, abort")
            return
        }

        // The returned ad JSON is not used; only a null result matters. It stops the injection
        // before the tracking URLs are replaced. Example: pos_id "123" with ams_response
        // {"data":{"123":{"list":[{...}]}}} passes, and an empty show_url leaves cachedShowUrl
        // null.
        parseSingleAdJson(amsResponse, xqPosId) ?: return
        cachedShowUrl = showUrl
        cachedClickUrl = clickUrl

        // Only the first successful injection builds the bridge, so posId keeps the first token's
        // pos_id even when a later token carries another one. If createBridge throws, the
        // exception leaves this method with the URLs already replaced.
        if (bridge == null) {
            posId = xqPosId
            bridge = createBridge(context, appId, posId, listener)
        }
        // Resolves to the private overload that takes a generator. The generator ignores the posId
        // and params the plugin passes, answers at once with the whole ams_response rather than
        // the single ad checked above, and returns true.
        setCustomAdDataGenerator(object : ICustomAdDataGenerator {
            override fun loadAD(
                posId: String,
                params: Map<String, String>,
                callback: ICustomAdDataGenerator.LoadADCallback
            ): Boolean {
                callback.onADLoadSucc(amsResponse)
                return true
            }
        })
    }

    /**
     * Used by both injection paths. Example: {"data":{"123":{"list":[{"k":1}]}}} with posId "123"
     * returns {"k":1}. An empty data object, a missing data.123, a list of [] or malformed JSON
     * each log and return null.
     */
    private fun parseSingleAdJson(amsResponse: String, posId: String): String? {
        // 预校验 data.<pos_id> 存在且非空，返回其中第一条广告的 JSON
        try {
            val rootJson = JSONObject(amsResponse)
            val dataObj = rootJson.optJSONObject("data")
            if (dataObj == null || dataObj.length() == 0) {
                YYBAdLog.e(TAG, "parseSingleAdJson failed, data is empty")
                return null
            }
            val posObj = dataObj.optJSONObject(posId)
            if (posObj == null) {
                YYBAdLog.e(TAG, "parseSingleAdJson failed, data.$posId is null")
                return null
            }
            val list = posObj.optJSONArray("list")
            if (list == null || list.length() == 0) {
                YYBAdLog.e(TAG, "parseSingleAdJson failed, list is empty")
                return null
            }
            // getJSONObject throws if the first element is not an object, and the catch below
            // turns that into null as well.
            val adJson = list.getJSONObject(0)
            return adJson.toString()
        } catch (e: Throwable) {
            YYBAdLog.e(TAG, "parseSingleAdJson error", e)
            return null
        }
    }

    /**
     * 直接注入原始 ams_response，不进 token 解码，并清空 showUrl/clickUrl 跟踪 URL 缓存。
     * pos_id 取 ams_response 的 data 字段中的第一个 key。
     */
    fun setCustomAdDataGeneratorWithPlainAd(amsResponse: String) {
        if (amsResponse.isEmpty()) {
            YYBAdLog.w(TAG, "setCustomAdDataGeneratorWithPlainAd: empty ams_response, skip")
            return
        }

        val xqPosId: String
        try {
            val rootJson = JSONObject(amsResponse)
            val dataObj = rootJson.optJSONObject("data")
            if (dataObj == null || dataObj.length() == 0) {
                YYBAdLog.e(TAG, "setCustomAdDataGeneratorWithPlainAd: data is empty, abort")
                return
            }
            // The pos_id is whichever key the data object's iterator yields first. When data holds
            // several positions, only that one is checked and used.
            xqPosId = dataObj.keys().asSequence().firstOrNull() ?: ""
        } catch (e: Throwable) {
            YYBAdLog.e(TAG, "setCustomAdDataGeneratorWithPlainAd: parse ams_response failed", e)
            return
        }
        if (xqPosId.isEmpty()) {
            YYBAdLog.e(TAG, "setCustomAdDataGeneratorWithPlainAd: cannot infer pos_id from ams_response.data, abort")
            return
        }

        YYBAdLog.i(
            TAG,
            "setCustomAdDataGeneratorWithPlainAd: posId=$xqPosId, amsResponseLen=${amsResponse.length} (plain, no xq_data wrapper)"
        )
        YYBAdLog.i(
            TAG,
            "setCustomAdDataGeneratorWithPlainAd: amsResponse=$amsResponse"
        )

        // Runs the same check on the inferred pos_id, so data must also hold a non-empty list
        // under that key.
        parseSingleAdJson(amsResponse, xqPosId) ?: return
        // The plain path has no tracking URLs. Clearing them, once this ad passed its check, stops
        // exposure and click events for it from firing URLs cached by an earlier token.
        cachedShowUrl = null
        cachedClickUrl = null

        // As in the token path, an existing bridge keeps its original posId.
        if (bridge == null) {
            posId = xqPosId
            bridge = createBridge(context, appId, posId, listener)
        }
        setCustomAdDataGenerator(object : ICustomAdDataGenerator {
            override fun loadAD(
                posId: String,
                params: Map<String, String>,
                callback: ICustomAdDataGenerator.LoadADCallback
            ): Boolean {
                callback.onADLoadSucc(amsResponse)
                return true
            }
        })
    }

    /**
     * Adapts the SDK's ICustomAdDataGenerator to the plugin's CustomAdDataGeneratorBridge. Each
     * plugin load call is forwarded with its posId and params, and the generator's success data or
     * error code is relayed to the plugin's callback. It does nothing without a bridge, which both
     * callers have just made sure of.
     */
    private fun setCustomAdDataGenerator(generator: ICustomAdDataGenerator) {
        ensureBridge()?.setCustomAdDataGenerator(object : CustomAdDataGeneratorBridge {
            override fun loadAD(
                posId: String,
                params: Map<String, String>,
                callback: CustomAdDataGeneratorBridge.LoadADCallback
            ): Boolean {
                return generator.loadAD(posId, params, object : ICustomAdDataGenerator.LoadADCallback {
                    override fun onADLoadSucc(adData: String) {
                        callback.onADLoadSucc(adData)
                    }

                    override fun onADLoadErr(errorCode: Int) {
                        callback.onADLoadErr(errorCode)
                    }
                })
            }
        })
    }

    fun setCustomExtraRewardInfo(info: String) {
        ensureBridge()?.setCustomExtraRewardInfo(info)
    }

    fun setCustomGradientRewardInfo(info: String) {
        ensureBridge()?.setCustomGradientRewardInfo(info)
    }

    fun setCustomDynamicData(data: String) {
        ensureBridge()?.setCustomDynamicData(data)
    }

    /**
     * 异步 GET 上报跟踪 URL。仅 token 注入路径下会缓存 URL。
     */
    private fun fireTrackingUrl(tag: String, url: String?) {
        // Null covers both a token without that URL and the plain path, which clears both URLs.
        if (url.isNullOrEmpty()) {
            YYBAdLog.d(TAG, "fireTrackingUrl[$tag]: url is empty, skip")
            return
        }
        // Runs off the calling thread on the shared single-thread executor, so tracking requests
        // from all instances go out one at a time, in the order they were submitted.
        TRACKING_EXECUTOR.execute {
            var conn: HttpURLConnection? = null
            try {
                YYBAdLog.i(TAG, "fireTrackingUrl[$tag]: GET $url")
                conn = (URL(url).openConnection() as HttpURLConnection).apply {
                    requestMethod = "GET"
                    connectTimeout = 5000
                    readTimeout = 5000
                    instanceFollowRedirects = true
                }
                // Reading responseCode sends the request and waits for the status. The code is
                // only logged, and failures such as a connect or read timeout after 5000 ms are
                // logged without a retry.
                val code = conn.responseCode
                YYBAdLog.i(TAG, "fireTrackingUrl[$tag]: code=$code, url=$url")
            } catch (t: Throwable) {
                YYBAdLog.e(TAG, "fireTrackingUrl[$tag]: failed, url=$url", t)
            } finally {
                // Disconnect runs on success and on failure alike. Errors from it are swallowed so
                // they cannot escape the executor task.
                try { conn?.disconnect() } catch (_: Throwable) {}
            }
        }
    }

    /**
     * Being an inner class, it reads the outer cached URLs at event time, so an injection between
     * load and exposure changes which URL is fired.
     */
    private inner class ListenerAdapter(private val target: YYBAdRewardADListener) : RewardListenerBridge {
        override fun onADLoad() {
            target.onADLoad()
        }

        override fun onADPlay(adData: Map<String, Any>?) {
            // A null map from the plugin reaches the listener as null; any other map is wrapped in
            // YYBAdRewardADDataImpl.
            val data: YYBAdRewardADData? = adData?.let { YYBAdRewardADDataImpl(it) }
            target.onADPlay(data)
        }

        override fun onADCached() {
            target.onADCached()
        }

        override fun onADShow() {
            target.onADShow()
        }

        override fun onADExpose() {
            // The tracking request is queued before the developer callback, so it is already
            // submitted even if the listener throws.
            fireTrackingUrl("show", cachedShowUrl)
            target.onADExpose()
        }

        override fun onReward() {
            target.onReward()
        }

        override fun onReward(rewardResult: Map<String, Any>?) {
            // RewardResult.fromMap converts the plugin's map, and a null map stays null.
            target.onReward(rewardResult?.let { RewardResult.fromMap(it) })
        }

        override fun onADClick() {
            fireTrackingUrl("click", cachedClickUrl)
            target.onADClick()
        }

        override fun onADComplete() {
            target.onADComplete()
        }

        override fun onADClose() {
            target.onADClose()
        }

        override fun onError(errorMap: Map<String, Any>?) {
            // Error details arrive as a map and are turned into an AdError, with null passed
            // through as null.
            target.onError(errorMap?.let { AdError.fromMap(it) })
        }

        override fun onExtraReward(info: String) {
            target.onExtraReward(info)
        }

        override fun onRewardDataPassthrough(data: String) {
            target.onRewardDataPassthrough(data)
        }
    }

    companion object {
        private const val TAG = "YYBAdRewardAD"
        private const val FACTORY_CLASS_NAME =
            "com.tencent.mobileyybad.plugin.main.rewardAD.YYBAdRewardADFactory"

        /**
         * Lives in the companion object, so one thread serves every instance. As a daemon thread
         * it does not keep the process alive, and requests still queued at exit are not sent.
         */
        private val TRACKING_EXECUTOR: ExecutorService =
            Executors.newSingleThreadExecutor { r ->
                Thread(r, "YYBAd-Tracking").apply { isDaemon = true }
            }
    }
}
