/*
 * Holds process-wide ad SDK settings and passes each one to a bridge object that the plugin module
 * builds from a factory class name. Every public setter wraps its arguments in a lambda or adapter
 * and hands it to apply. apply runs the action at once when obtainBridge can return a bridge;
 * otherwise it queues the action in staging. The init block registers flushStaging with
 * YYBAdPluginManager.runWhenReady, so queued actions are replayed in insertion order once the
 * plugin is ready. The bridge is guarded by the object lock and the queue by the staging lock;
 * setDeviceInfoSetting also keeps the device ID locally.
 */
package com.tencent.mobileyybad.comm.managers.setting

import com.tencent.mobileyybad.comm.log.YYBAdLog
import com.tencent.mobileyybad.comm.managers.status.DeviceInfoSetting
import com.tencent.mobileyybad.comm.pi.AppDownloadCallback
import com.tencent.mobileyybad.comm.pi.AppInstallationChecker
import com.tencent.mobileyybad.comm.pi.CustomLandingPageListener
import com.tencent.mobileyybad.comm.pi.CustomWXLuggageListener
import com.tencent.mobileyybad.comm.pi.DarkModeListener
import com.tencent.mobileyybad.comm.pi.ICustomAdDataGenerator
import com.tencent.mobileyybad.comm.pi.ILandingPageReportListener
import com.tencent.mobileyybad.comm.pi.IYYBAdApkInstaller
import com.tencent.mobileyybad.comm.pi.LandingPageReportModel
import com.tencent.mobileyybad.comm.pi.TgBackgroundChecker
import com.tencent.mobileyybad.comm.pi.TgWebDownloader
import com.tencent.mobileyybad.comm.pi.ThirdPartySDKVersionProvider
import com.tencent.mobileyybad.comm.pi.WebViewShareListener
import com.tencent.mobileyybad.comm.pi.YYBAdAuthorizeListener
import com.tencent.mobileyybad.comm.pi.YYBAdDataUseNotification
import com.tencent.mobileyybad.comm.pi.YYBAdLoggerV2
import com.tencent.mobileyybad.plugin.YYBAdPluginManager
import com.tencent.mobileyybad.plugin.bridge.CustomAdDataGeneratorBridge
import com.tencent.mobileyybad.plugin.bridge.GlobalSettingBridge
import com.tencent.mobileyybad.plugin.bridge.GlobalSettingFactoryBridge

import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 全局设置（公共 API，object 单例）。
 *
 * 所有 set* 方法通过 [YYBAdPluginManager] 反射创建 plugin 模块的 GlobalSettingFactory，
 * 把对应调用转发到其生成的 [GlobalSettingBridge]。
 *
 * ▸ 插件 ready 前调用的 set* 不会丢：本类 init 注册 [YYBAdPluginManager.runWhenReady]，
 *   ready 后集中 flush 到 bridge。
 */
object GlobalSetting {

    /**
     * Class name the plugin manager instantiates in obtainBridge. If it does not resolve to a
     * GlobalSettingFactoryBridge, obtainBridge returns null and setters keep queueing.
     */
    private const val FACTORY_CLASS_NAME =
        "com.tencent.mobileyybad.plugin.main.setting.GlobalSettingFactory"

    // 懒构建的 bridge 单例，构建过程由对象锁守护
    @Volatile private var bridge: GlobalSettingBridge? = null
    // plugin 未 ready / bridge 尚未 build 成功时暂存的 set* 操作，ready 后集中 flush
    private val staging = ArrayList<(GlobalSettingBridge) -> Unit>()

    /**
     * Kept here rather than in the plugin, so getShiplyDeviceId works even before any bridge
     * exists.
     */
    @Volatile private var shiplyDeviceId: String? = null

    /**
     * Runs on first access to the object, so the flush callback is registered before the first
     * setter can queue anything.
     */
    init {
        YYBAdPluginManager.runWhenReady {
            flushStaging()
        }
    }

    /** 取 bridge：已构建直接返回；未构建则反射 plugin 工厂 build 一次（对象锁守护并发）。 */
    private fun obtainBridge(): GlobalSettingBridge? {
        // Lock-free fast path: once bridge is set, the volatile read returns it without entering
        // synchronized.
        bridge?.let { return it }
        // Double-checked under the object lock, so concurrent first callers build the factory at
        // most once per successful attempt.
        return synchronized(this) {
            bridge ?: run {
                // A failed build leaves bridge null, so the next call retries the factory instead
                // of caching the failure.
                val factoryInst = YYBAdPluginManager.newInstance(FACTORY_CLASS_NAME)
                val factory = factoryInst as? GlobalSettingFactoryBridge
                // bridge is assigned only when create returns non-null, so a null result is never
                // stored.
                factory?.create()?.also { bridge = it }
            }
        }
    }

    /**
     * 应用一次 set* 调用：
     * 1. 尝试获取 bridge → 命中立刻 apply（绝大多数场景，无持锁成本）
     * 2. 未命中 → [staging] 加锁 push；ready 后 [flushStaging] 集中重放
     */
    private fun apply(action: (GlobalSettingBridge) -> Unit) {
        // On a hit the action runs synchronously on the caller's thread, and no staging lock is
        // taken.
        val b = obtainBridge()
        if (b != null) {
            action(b)
            return
        }
        // Holding the staging lock while checking again means a concurrent flushStaging either
        // sees this action in the list or this call sees the bridge, so the action is not lost.
        synchronized(staging) {
            // 单次 double-check：ready 与 apply 抢锁场景（仅极少数）下不再 push 一份
            val b2 = obtainBridge()
            if (b2 != null) {
                action(b2)
            } else {
                // Queued actions keep their call order, which flushStaging replays, so a later
                // setter for the same setting overwrites an earlier one in the plugin as well.
                staging.add(action)
            }
        }
    }

    /** 把 staging 内所有暂存 set* flush 到 bridge；保持注册时的相对顺序。 */
    private fun flushStaging() {
        // If the bridge still cannot be built at ready time, nothing is flushed and the queued
        // actions stay in the list.
        val b = obtainBridge() ?: return
        synchronized(staging) {
            // runCatching isolates each action, so one throwing setter does not stop the rest from
            // being replayed.
            staging.forEach { runCatching { it(b) } }
            // Cleared inside the same lock, so an apply that is waiting cannot add an entry that
            // then gets dropped without running.
            staging.clear()
        }
    }

    // ================== 基础配置 ==================

    @JvmStatic fun setChannel(channel: Int) = apply { it.setChannel(channel) }
    /**
     * Like setChannel, these one-line setters pass the value straight through apply and share its
     * run-now-or-queue behaviour.
     */
    @JvmStatic fun setAgreePrivacyStrategy(agree: Boolean) = apply { it.setAgreePrivacyStrategy(agree) }
    @JvmStatic fun setProcessName(processName: String) = apply { it.setProcessName(processName) }
    @JvmStatic fun setDisablePreloadDynamicData(disable: Boolean) = apply { it.setDisablePreloadDynamicData(disable) }
    @JvmStatic fun setIsCurrentPageAllowAutoInstall(value: Boolean) = apply { it.setIsCurrentPageAllowAutoInstall(value) }

    // ================== 设备信息相关 ==================

    @JvmStatic
    fun setDeviceInfoSetting(setting: DeviceInfoSetting) {
        // 单次 snapshot 同时供 shiply 设备号缓存与 plugin 转发复用，避免双次拷贝
        val kvs = setting.snapshot()

        // 110 为 DEVICE_ID 对应的 key
        kvs[110]
            ?.takeIf { it.isNotBlank() }
            ?.let {
                // The device ID is cached even when the bridge is not available yet; blank values
                // are skipped, so an earlier non-blank ID is kept.
                shiplyDeviceId = it
                // Only the length is logged, not the ID itself.
                YYBAdLog.i("GlobalSetting", "setDeviceInfoSetting: bind DEVICE_ID to Shiply (len=${it.length})")
            }

        // The same snapshot map that supplied key 110 is forwarded, so the plugin and the local
        // cache see identical values.
        apply { it.setDeviceInfoSetting(kvs) }
    }

    /** 获取已注入的设备 ID；未设置或为空白时返回 null。 */
    @JvmStatic
    internal fun getShiplyDeviceId(): String? = shiplyDeviceId?.takeIf { it.isNotBlank() }

    /**
     * 读取当前 DeviceInfoSetting 快照。
     *
     * ⚠ bridge 不可用时返回 null；旧 plugin 缺少 [GlobalSettingBridge.getDeviceInfoSetting]
     *    时抛出的 AbstractMethodError / NoSuchMethodError 同样按 null 处理。
     */
    @JvmStatic
    fun getDeviceInfoSetting(): DeviceInfoSetting? {
        // Reads are not queued: before the bridge exists this simply returns null.
        val b = obtainBridge() ?: return null
        // The Elvis below applies to the whole try expression, so a caught linkage error and a
        // null map both end in a null return.
        val map = try {
            b.getDeviceInfoSetting()
        } catch (e: AbstractMethodError) {
            null
        } catch (e: NoSuchMethodError) {
            null
        } ?: return null
        // Builds a fresh DeviceInfoSetting from the plugin's map rather than returning a shared
        // instance.
        return DeviceInfoSetting().also { it.restoreFrom(map) }
    }

    @JvmStatic fun setMainProcessDeviceInfo(deviceInfo: String) = apply { it.setMainProcessDeviceInfo(deviceInfo) }

    // ================== 日志 ==================

    @JvmStatic fun setYYBAdLogger(logger: YYBAdLoggerV2) {
        // 同步设置 YYBAdLog 和同步给插件内部日志
        YYBAdLog.setLogger(logger)
        // The host-side logger is set immediately above, while the plugin gets three forwarding
        // lambdas (info, debug, error) through apply, possibly later.
        apply {
            it.setLogger(
                { tag, msg -> logger.i(tag, msg) },
                { tag, msg -> logger.d(tag, msg) },
                { tag, msg, throwable -> logger.e(tag, msg, throwable) }
            )
        }
    }

    // ================== 数据 ==================

    @JvmStatic
    fun setiCustomAdDataGenerator(generator: ICustomAdDataGenerator) {
        // Adapts the host generator to the plugin's bridge interface, so the plugin never depends
        // on the public ICustomAdDataGenerator type.
        val bridgeImpl = object : CustomAdDataGeneratorBridge {
            // The Boolean returned by the host's loadAD is passed back unchanged, and both
            // callback outcomes are relayed one-to-one.
            override fun loadAD(
                posId: String,
                params: Map<String, String>,
                callback: CustomAdDataGeneratorBridge.LoadADCallback,
            ): Boolean = generator.loadAD(posId, params, object : ICustomAdDataGenerator.LoadADCallback {
                override fun onADLoadSucc(adData: String) {
                    callback.onADLoadSucc(adData)
                }

                override fun onADLoadErr(errorCode: Int) {
                    callback.onADLoadErr(errorCode)
                }
            })
        }
        // The adapter object is created eagerly; only handing it to the bridge may be deferred.
        apply { it.setCustomAdDataGenerator(bridgeImpl) }
    }

    /**
     * Goes through apply like a setter, so a release issued before ready is replayed after any
     * queued set of the generator.
     */
    @JvmStatic fun releaseCustomAdDataGenerator() = apply { it.releaseCustomAdDataGenerator() }

    @JvmStatic fun setCustomFileProviderClassName(className: String) = apply { it.setCustomFileProviderClassName(className) }

    // ================== 自定义 Activity ==================

    @JvmStatic fun setCustomADActivityClassName(className: String) = apply { it.setCustomADActivityClassName(className) }
    @JvmStatic fun setCustomPortraitActivityClassName(className: String) = apply { it.setCustomPortraitActivityClassName(className) }
    @JvmStatic fun setCustomLandscapeActivityClassName(className: String) = apply { it.setCustomLandscapeActivityClassName(className) }
    @JvmStatic fun setCustomRewardvideoPortraitActivityClassName(className: String) = apply { it.setCustomRewardvideoPortraitActivityClassName(className) }
    @JvmStatic fun setCustomRewardvideoLandscapeActivityClassName(className: String) = apply { it.setCustomRewardvideoLandscapeActivityClassName(className) }
    @JvmStatic fun setCustomTransPortraitActivityClassName(className: String) = apply { it.setCustomTransPortraitActivityClassName(className) }

    // ================== 自定义动态视图 ==================

    @JvmStatic fun setCustomDyanmicViewClassName(className: String) = apply { it.setCustomDyanmicViewClassName(className) }

    // ================== 数据使用通知 ==================

    @JvmStatic
    fun setYYBAdDataUseNotification(notification: YYBAdDataUseNotification) {
        // idList 在 apply 前取一次快照，即注册时的列表
        val list = notification.idList
        // The plugin receives the captured list plus a lambda that forwards each dataSet to
        // onDataUsed.
        apply {
            it.setDataUseNotification(list) { dataSet ->
                notification.onDataUsed(dataSet)
            }
        }
    }

    // ================== 授权监听 ==================

    @JvmStatic
    fun setAuthorizeListener(authorizeListener: YYBAdAuthorizeListener) {
        apply {
            // The plugin passes its success and failure functions; each authorize call wraps them
            // in a new AuthCallBack for the host.
            it.setAuthorizeListener { onAuthorizationSuccess, onAuthorizationFailed ->
                authorizeListener.authorize(
                    object : YYBAdAuthorizeListener.AuthCallBack {
                        override fun onSuccess(authInfo: JSONObject) {
                            onAuthorizationSuccess(authInfo)
                        }

                        override fun onFailed() {
                            onAuthorizationFailed()
                        }
                    }
                )
            }
        }
    }

    // ================== 自定义 APK 下载目录 ==================

    @JvmStatic fun setCustomAPKDownloadDir(dir: String) = apply { it.setCustomAPKDownloadDir(dir) }

    // ================== 自定义 UA ==================

    @JvmStatic fun setCustomUa(ua: String) = apply { it.setCustomUa(ua) }

    // ================== WebView 分享 ==================

    @JvmStatic
    fun setWebViewShareListener(landingPageShareOptions: Int, listener: WebViewShareListener) {
        apply {
            // options arrives as a numeric type and is narrowed with toInt before reaching the
            // host listener.
            it.setWebViewShareListener(landingPageShareOptions) { options, title, desc, imageUrl, url ->
                listener.onWebViewShare(options.toInt(), title, desc, imageUrl, url)
            }
        }
    }

    // ================== 自定义页面 ==================

    @JvmStatic
    fun setCustomLandingPageListener(listener: CustomLandingPageListener) {
        apply {
            // Passes the plugin's context and both URLs to the host, which then handles the custom
            // landing page jump itself.
            it.setCustomLandingPageListener { context, landingPageUrl, webReportUrl ->
                listener.jumpToCustomLandingPage(context, landingPageUrl, webReportUrl)
            }
        }
    }

    // ================== Landing Page 上报 ==================

    @JvmStatic
    fun setLandingPageReportListener(listener: ILandingPageReportListener) {
        apply {
            // The six raw fields are packed into one LandingPageReportModel per report call.
            it.setLandingPageReportListener { url, actionType, adId, traceid, actionLandingPageType, dwellTime ->
                listener.onReport(
                    LandingPageReportModel(url, actionType, adId, traceid, actionLandingPageType, dwellTime)
                )
            }
        }
    }

    // ================== 微信 luggage 跳转 ==================

    @JvmStatic
    fun setCustomWXLuggageListener(listener: CustomWXLuggageListener) {
        apply {
            // extraMap is copied into a new HashMap before the host sees it.
            it.setCustomWXLuggageListener { appId, path, userName, extInfo, extraMap, onLuggageSuccess, onLuggageFailed ->
                listener.jumpToWXLuggage(
                    appId, path, userName, extInfo, HashMap(extraMap),
                    object : CustomWXLuggageListener.CallBack {
                        override fun onSuccess() {
                            onLuggageSuccess()
                        }

                        override fun onFailed() {
                            onLuggageFailed()
                        }
                    }
                )
            }
        }
    }

    // ================== APK 下载回调 ==================

    @JvmStatic
    fun setAppDownloadCallback(appDownloadCallback: AppDownloadCallback) {
        // Registers two lambdas at once: one for download completion and one for install
        // completion.
        apply {
            it.setAppDownloadCallback(
                { status, pkg, path, n0, n1, n2, n3 ->
                    // 4 个 notice 字段全为 null 时传 null；否则构造对象，null 字段兜底为 ""
                    val noticeInfo = if (n0 == null && n1 == null && n2 == null && n3 == null) null else AppDownloadCallback.TGAppNoticeInfo(
                        n0.orEmpty(), n1.orEmpty(),
                        n2.orEmpty(), n3.orEmpty()
                    )
                    // Example: n0 = "a" with n1, n2 and n3 null gives TGAppNoticeInfo("a", "", "",
                    // ""); all four null gives null.
                    appDownloadCallback.onDownloadComplete(status.toInt(), pkg, path, noticeInfo)
                },
                { status, pkg, path ->
                    appDownloadCallback.onInstallComplete(status.toInt(), pkg, path)
                }
            )
        }
    }

    // ================== 第三方 APK 安装 ==================

    @JvmStatic
    fun setTangramApkInstaller(apkInstaller: IYYBAdApkInstaller) {
        apply {
            // The plugin calls back with a path for each install, and the host installer receives
            // it unchanged.
            it.setApkInstaller { apkPath -> apkInstaller.installApk(apkPath) }
        }
    }

    // ================== 后台回调 ==================

    @JvmStatic
    fun setTGBackgroundChecker(tgBackgroundChecker: TgBackgroundChecker) {
        // The first lambda maps to onBackground and the second to onFront; the plugin's argument
        // order decides which is which.
        apply {
            it.setBackgroundChecker(
                { tgBackgroundChecker.onBackground() },
                { tgBackgroundChecker.onFront() }
            )
        }
    }

    // ================== 下载器 ==================

    @JvmStatic
    fun setTgWebDownloader(tgWebDownloader: TgWebDownloader) {
        apply {
            // Only a success callback is bridged; the plugin's download lambda receives no failure
            // path.
            it.setWebDownloader { url, userAgent, contentDisposition, mimeType, contentLength, onDownloadSuccess ->
                tgWebDownloader.doDownload(
                    url, userAgent, contentDisposition, mimeType, contentLength,
                    object : TgWebDownloader.Callback {
                        override fun onSuccess() {
                            onDownloadSuccess()
                        }
                    }
                )
            }
        }
    }

    // ================== 暗色模式 ==================

    @JvmStatic fun setDarkModeListener(darkModeListener: DarkModeListener) {
        // isDarkMode is read on each plugin query, not captured once at registration.
        apply { it.setDarkModeListener { darkModeListener.isDarkMode } }
    }

    // ================== App 安装检查 ==================

    @JvmStatic fun setAppInstallationChecker(appInstallationChecker: AppInstallationChecker) {
        // Each package check is delegated to the host on demand.
        apply { it.setAppInstallationChecker { pkg -> appInstallationChecker.isAppInstalled(pkg) } }
    }

    // ================== 第三方 SDK 版本号 ==================

    @JvmStatic
    fun setThirdPartySDKVersionProvider(provider: ThirdPartySDKVersionProvider) {
        apply {
            // The WeChat SDK and QQ version getters are called lazily, each time the plugin asks.
            it.setThirdPartySDKVersionProvider(
                { provider.getWXOpenSDKVersion() },
                { provider.getQQAppVersion() }
            )
        }
    }
}
