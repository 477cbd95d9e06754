/*
 * Exposes a process-wide facade over an ad plugin that is loaded at runtime. preInit runs the
 * appId fetch and the plugin install at the same time and sets preInitDone only when both succeed.
 * Results are reported on the main thread. init checks that flag and the cached appId, then
 * forwards to a ManagerBridge. getAdActionTrigger wraps the trigger from that same bridge, which
 * is created once from a factory class named by string.
 */
package com.tencent.mobileyybad.tg.tangram

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.mobileyybad.comm.log.YYBAdLog
import com.tencent.mobileyybad.plugin.YYBAdPluginManager
import com.tencent.mobileyybad.plugin.bridge.ManagerBridge
import com.tencent.mobileyybad.plugin.bridge.ManagerFactoryBridge
import com.tencent.mobileyybad.plugin.shiply.AppIdProvider
import com.tencent.mobileyybad.plugin.shiply.ShiplyPluginInstaller
import com.tencent.mobileyybad.tg.tangram.action.YYBAdActionTrigger

/**
 * 广告管理类（对外暴露的接口）
 *
 * 内部桥接运行时插件的 ManagerBridge。
 *
 * 调用顺序：
 * 1. preInit：异步预初始化，确保插件安装完成并获取 appId
 * 2. init  ：初始化广告数据，需在 preInit 成功后调用
 * 3. getAdActionTrigger：获取广告触发器，按需调用
 */
class YYBAdManager private constructor() {

    companion object {
        private const val TAG = "YYBAdManager"

        /** 插件侧管理器工厂全名 */
        private const val FACTORY_CLASS_NAME =
            "com.tencent.mobileyybad.plugin.main.tangram.YYBAdManagerFactory"

        /**
         * Holder is initialised on first access, and the JVM's class initialisation makes the
         * single instance creation thread-safe.
         */
        @JvmStatic
        fun getInstance(): YYBAdManager = Holder.INSTANCE

        /** 当前运行时插件版本号 */
        @JvmStatic
        fun getPluginVersion(): String = YYBAdPluginManager.pluginVersion.orEmpty()

        /** 当前缓存的 appId */
        @JvmStatic
        fun getAppId(): String? = AppIdProvider.getCachedAppId(null)

        /** SDK 版本号 */
        @JvmStatic
        fun getSdkVersion(): String = "8.885.4690006"
    }

    /**
     * Volatile so that init, possibly on another thread, sees the write made from the preInit
     * callback thread.
     */
    @Volatile
    private var preInitDone = false

    /**
     * Volatile is required for the double-checked locking in obtainBridge to publish a fully
     * created bridge.
     */
    @Volatile
    private var bridge: ManagerBridge? = null

    /**
     * 预初始化，异步完成插件下载/安装和 appId 获取的并行执行，无论成功失败都会通过 [YYBAdPreInitListener] 回调通知宿主。
     *
     * 必须在 init 之前调用。
     *
     * @param context  上下文，内部使用其 Application Context
     * @param listener 预初始化回调
     */
    fun preInit(context: Context, listener: YYBAdPreInitListener) {
        val mainHandler = Handler(Looper.getMainLooper())
        val appContext = context.applicationContext
        // Guards the flags below, which both asynchronous callbacks touch and which may run on
        // different threads.
        val lock = Any()

        var appIdResult: String? = null
        var appIdError: Throwable? = null
        var appIdDone = false
        // Starts true when the plugin is already ready, so tryProceed then waits only for the
        // appId.
        var pluginInstalled = YYBAdPluginManager.isReady
        var pluginError: Throwable? = null
        var reported = false

        // Called after each callback and reports only once both are done; reported ensures exactly
        // one listener call even if both finish together. The appId check comes first, so when
        // both fail the listener gets 1, not 2.
        fun tryProceed() {
            synchronized(lock) {
                if (!appIdDone || !pluginInstalled || reported) return
                reported = true
            }
            // appId 获取失败 → 报错
            if (appIdResult.isNullOrBlank()) {
                YYBAdLog.e(TAG, "preInit: fetch config failed", appIdError)
                mainHandler.post { listener.onError(1) }
                return
            }
            // 插件安装失败 → 报错
            if (pluginError != null) {
                YYBAdLog.e(TAG, "preInit: plugin install failed", pluginError)
                mainHandler.post { listener.onError(2) }
                return
            }
            YYBAdLog.i(TAG, "preInit: appId=${appIdResult}, plugin ready")
            preInitDone = true
            mainHandler.post { listener.onSuccess() }
        }

        // 并行执行 1：获取 appId
        AppIdProvider.fetchAppId(appContext) { appId, error ->
            synchronized(lock) {
                appIdResult = appId
                appIdError = error
                appIdDone = true
            }
            tryProceed()
        }

        // 并行执行 2：插件安装（如果已就绪则跳过）
        if (YYBAdPluginManager.isReady) {
            YYBAdLog.i(TAG, "preInit: plugin already ready, skip install")
            tryProceed()
        } else {
            ShiplyPluginInstaller.install(appContext) { success, error ->
                synchronized(lock) {
                    // Marks completion, not success; a failed install still sets this and leaves
                    // its cause in pluginError.
                    pluginInstalled = true
                    if (!success) pluginError = error
                }
                tryProceed()
            }
        }
    }

    /**
     * 初始化方法。
     *
     * 调用前必须先调用 [preInit]。
     * 完成后会回调 [YYBAdManagerListener]。
     *
     * @param context  上下文
     * @param listener 初始化结果回调
     */
    fun init(context: Context, listener: YYBAdManagerListener) {
        val mainHandler = Handler(Looper.getMainLooper())

        // This also covers a preInit that failed or has not finished yet, since only the success
        // path sets the flag.
        if (!preInitDone) {
            YYBAdLog.e(TAG, "init: preInit not done, please call preInit first")
            mainHandler.post { listener.onError(3) }
            return
        }

        // Reads the provider's cache rather than the value preInit received, and reports a blank
        // appId as 2.
        val appId = AppIdProvider.getCachedAppId(null)
        if (appId.isNullOrBlank()) {
            YYBAdLog.e(TAG, "init: appId is null or blank")
            mainHandler.post { listener.onError(2) }
            return
        }

        doInitWithBridge(context, appId, listener, mainHandler)
    }

    /**
     * 通过桥接接口获取广告触发器
     */
    fun getAdActionTrigger(): YYBAdActionTrigger {
        // Null here means the factory class could not be instantiated or cast, for example before
        // the plugin is installed.
        val b = obtainBridge()
            ?: throw IllegalStateException(
                "YYBAdManager not ready. Make sure the plugin is installed via " +
                        "ShiplyPluginInstaller.install(...)."
            )
        return YYBAdActionTrigger(b.getActionTrigger())
    }

    /**
     * 获取插件桥接对象；首次调用时通过 YYBAdPluginManager 创建
     */
    private fun obtainBridge(): ManagerBridge? {
        // Lock-free fast path; the second check inside the lock stops two racing callers from each
        // creating a bridge.
        bridge?.let { return it }
        synchronized(this) {
            bridge?.let { return it }
            // Returning null leaves bridge unset, so a later call tries the factory again.
            val factoryObj = YYBAdPluginManager.newInstance(FACTORY_CLASS_NAME) ?: return null
            val createdBridge = (factoryObj as? ManagerFactoryBridge)?.create() ?: return null
            bridge = createdBridge
            return createdBridge
        }
    }

    /**
     * 通过桥接对象调用初始化
     */
    private fun doInitWithBridge(context: Context, appId: String, listener: YYBAdManagerListener, mainHandler: Handler) {
        // An unavailable bridge is reported with the same code 3 as a missing preInit.
        val b = obtainBridge()
        if (b == null) {
            mainHandler.post { listener.onError(3) }
            return
        }
        // Both plugin callbacks are re-posted so the host listener always runs on the main thread.
        b.init(
            context,
            appId,
            onSuccess = { mainHandler.post { listener.onSuccess() } },
            onError = { code -> mainHandler.post { listener.onError(code) } },
        )
    }

    private object Holder {
        val INSTANCE = YYBAdManager()
    }
}
