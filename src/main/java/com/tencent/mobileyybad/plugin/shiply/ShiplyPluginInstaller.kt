/*
 * Finds a service that can deliver the plugin, asks it for the latest plugin file, and then
 * connects that file to the host process. The plugin's dex is injected into the host class loader
 * and its native library directory into the host library path. A separate class loader is then
 * registered with YYBAdPluginManager under an effective version. The first service found is cached
 * in `service` and reused for later installs. An AtomicBoolean allows only one fetch at a time and
 * is cleared as soon as either fetch callback fires. Every outcome, including skips, is reported
 * through InstallCallback.onResult.
 */
package com.tencent.mobileyybad.plugin.shiply

import android.app.Application
import android.content.Context
import com.tencent.mobileyybad.comm.log.YYBAdLog
import com.tencent.mobileyybad.plugin.DefaultDexPluginClassLoader
import com.tencent.mobileyybad.plugin.HostClassLoaderInjector
import com.tencent.mobileyybad.plugin.HostNativeLibraryInjector
import com.tencent.mobileyybad.plugin.YYBAdPluginManager
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

/**
 * 【模块职责】轻量 PluginManager / Loader。
 *
 *  1. 通过 [ShiplyPluginService] 拉取最新插件文件；
 *  2. 把插件的 dex / native library dir 注入到宿主；
 *  3. 通过 [YYBAdPluginManager.registerClassLoader] 注册插件 classLoader。
 *
 * Debug 多模式自动选择（[resolveService]）：当业务方未显式 [setShiplyPluginService] 且
 * 为 debuggable 宿主、assets 里也带有 yyb_ad_plugin.apk 时，Installer 会自动切到
 * [AssetsShiplyService]。
 */
object ShiplyPluginInstaller {

private const val TAG = "YYBAd-ShiplyInstaller"
    private const val LOG_PREFIX = "Shiply/Installer"

    /**
     * Volatile so a service that is set or resolved on one thread is visible to install calls on
     * other threads. Once this is non-null, resolveService returns it without building anything.
     */
    @Volatile
    private var service: ShiplyPluginService? = null

    /**
     * Set by compareAndSet just before fetchLatestPlugin and cleared at the start of both
     * onSuccess and onFailure. A second install that arrives during a fetch gets an "install in
     * progress" failure.
     */
    private val installing = AtomicBoolean(false)

    /**
     * 注入外部的 [ShiplyPluginService] 实现；[install] 时优先使用。
     */
    @JvmStatic
    internal fun setShiplyPluginService(service: ShiplyPluginService) {
        // Replaces any service that resolveService already cached, because resolveService checks
        // this field first.
        this.service = service
    }

    /**
     * Chooses a service in this order: the cached or injected one; then AssetsShiplyService when
     * the host is debuggable and carries the builtin asset; then a ReshubShiplyService built from
     * the host version, the device id and the debug flag. Both built services are stored in
     * `service`. A null result (a context that is not an Application, or a throw while building)
     * is not cached, so the next install tries again.
     */
    private fun resolveService(context: Context): ShiplyPluginService? {
        service?.let {
            YYBAdLog.i(
                TAG,
                "$LOG_PREFIX resolveService: use externally injected service=${it.javaClass.simpleName}"
            )
            return it
        }
        // Everything below uses the application context, both as the argument to the built
        // services and as the value cast to Application.
        val appCtx = context.applicationContext
        val isDebuggable = ShiplyUtils.isDebuggable(appCtx)
        val hasBuiltinAsset = AssetsShiplyService.hasBuiltinAsset(appCtx)
        YYBAdLog.i(
            TAG,
            "$LOG_PREFIX resolveService: debuggable=$isDebuggable, builtinAsset=$hasBuiltinAsset, " +
                    "appCtx=${appCtx.javaClass.simpleName}"
        )
        // Both conditions are required. A debuggable host without the asset, or a non-debuggable
        // host with it, falls through to the ReshubShiplyService path.
        if (isDebuggable && hasBuiltinAsset) {
            YYBAdLog.i(
                TAG,
                "$LOG_PREFIX resolveService: -> AssetsShiplyService (debug + assets/yyb_ad_plugin.apk)"
            )
            val fallback = AssetsShiplyService(appCtx)
            service = fallback
            return fallback
        }
        // 非 Application 时无法初始化 ResHub，此处兜底返回 null。
        val app = appCtx as? Application
        if (app == null) {
            YYBAdLog.e(
                TAG,
                "$LOG_PREFIX resolveService: appContext is NOT Application " +
                        "(${appCtx.javaClass.name}), cannot init ResHub"
            )
            return null
        }
        return try {
            val hostVersion = ShiplyUtils.resolveHostAppVersion(app)
            val deviceId = ShiplyUtils.resolveDeviceId(app)
            YYBAdLog.i(
                TAG,
                "$LOG_PREFIX resolveService: build ReshubShiplyService " +
                        "[appId=YOUR_SHIPLY_APP_ID, " +
                        "resKey=ams_ad_plugin_res, " +
                        "hostVer=$hostVersion, sdkVer=8.885.4690006, " +
                        "deviceId=${ShiplyUtils.maskForLog(deviceId)}, " +
                        "isRdmTest=$isDebuggable]"
            )
            // The debuggable flag is also passed as isRdmTest, so a debug host without the asset
            // builds this service with isRdmTest=true.
            val reshub = ReshubShiplyService(
                application = app,
                buglyAppId = "YOUR_SHIPLY_APP_ID",
                buglyAppKey = "YOUR_SHIPLY_APP_KEY",
                hostAppVersion = hostVersion,
                deviceId = deviceId,
                isRdmTest = isDebuggable,
                resKey = "ams_ad_plugin_res",
                extraVariants = ShiplyUtils.buildExtraVariants()
            )
            service = reshub
            YYBAdLog.i(
                TAG,
                "$LOG_PREFIX resolveService: -> ReshubShiplyService ready"
            )
            reshub
        } catch (t: Throwable) {
            // A throw from the version lookup, the device id lookup or the constructor becomes a
            // null result, which install turns into an IllegalStateException failure.
            YYBAdLog.e(
                TAG,
                "$LOG_PREFIX resolveService: build builtin ReshubShiplyService FAILED",
                t
            )
            null
        }
    }

    /**
     * 拉取最新插件 + 注入到宿主。
     *
     * 内部会先用 [resolveService] 兜底补齐 builtin 实现（debug 且 assets 带包走
     * [AssetsShiplyService]；否则走内置 [ReshubShiplyService]），
     * 调用端一般不需要先调用 setShiplyPluginService。
     */
    @JvmStatic
    fun install(context: Context, callback: InstallCallback?) {
        val installStartMs = System.currentTimeMillis()
        // If a plugin is already loaded, install reports success at once, without resolving a
        // service or fetching again.
        if (YYBAdPluginManager.isReady) {
            YYBAdLog.i(TAG, "$LOG_PREFIX install: SKIP (already ready)")
            callback?.onResult(true, null)
            return
        }
        YYBAdLog.i(TAG, "$LOG_PREFIX install: BEGIN")
        // A null service ends install before the installing flag is touched, so nothing needs to
        // be reset on this path.
        val pluginService = resolveService(context)
        if (pluginService == null) {
            val err = IllegalStateException(
                "ShiplyPluginService unavailable: builtin ReshubShiplyService init failed and " +
                        "no debug-only assets/yyb_ad_plugin.apk found."
            )
            YYBAdLog.e(
                TAG,
                "$LOG_PREFIX install: ABORT - ${err.message}"
            )
            callback?.onResult(false, err)
            return
        }
        // compareAndSet makes the check and the claim one atomic step, so only one of two racing
        // callers proceeds to fetch.
        if (!installing.compareAndSet(false, true)) {
            YYBAdLog.w(
                TAG, "$LOG_PREFIX install: SKIP (another installation in progress)"
            )
            callback?.onResult(false, IllegalStateException("install in progress"))
            return
        }
        YYBAdLog.i(
            TAG, "$LOG_PREFIX install: -> fetchLatestPlugin via ${pluginService.javaClass.simpleName}"
        )
        val fetchStartMs = System.currentTimeMillis()
        // Captured here for the injectors, class loader creation and version reads inside the
        // fetch callback.
        val appCtx = context.applicationContext
        pluginService.fetchLatestPlugin(object : ShiplyPluginService.Callback {
            override fun onSuccess(pluginFile: File, version: String) {
                // Cleared first, so a later install can start even if a step below throws. The
                // catch block does not touch the flag.
                installing.set(false)
                val fetchCostMs = System.currentTimeMillis() - fetchStartMs
                try {
                    val exists = pluginFile.exists()
                    val readable = pluginFile.canRead()
                    // -1 marks a missing file in the log and in the error message; length() is not
                    // called in that case.
                    val size = if (exists) pluginFile.length() else -1L
                    val canWriteSrc = exists && pluginFile.canWrite()
                    YYBAdLog.i(
                        TAG,
                        "$LOG_PREFIX install/onSuccess: fetched in ${fetchCostMs}ms, " +
                                "version=$version, file=${pluginFile.absolutePath}, " +
                                "exists=$exists, readable=$readable, writable=$canWriteSrc, " +
                                "size=${size}B"
                    )
                    // Only a missing or unreadable file aborts. The two injection results below
                    // are only logged, and install continues either way.
                    if (!exists || !readable) {
                        val bad = IllegalStateException(
                            "plugin file invalid: $pluginFile (exists=$exists, readable=$readable, size=$size)"
                        )
                        YYBAdLog.e(
                            TAG, "$LOG_PREFIX install: file invalid", bad
                        )
                        callback?.onResult(false, bad)
                        return
                    }
                    val injectStartMs = System.currentTimeMillis()
                    // A failure here is not fatal. The warning notes that plugin Activity classes
                    // may not load through the host loader, but registration still happens.
                    val injectOk = HostClassLoaderInjector.inject(appCtx, pluginFile)
                    val injectCostMs = System.currentTimeMillis() - injectStartMs
                    if (injectOk) {
                        YYBAdLog.i(
                            TAG, "$LOG_PREFIX install: inject host classLoader OK in ${injectCostMs}ms"
                        )
                    } else {
                        YYBAdLog.w(
                            TAG, "$LOG_PREFIX install: inject host classLoader FAILED in ${injectCostMs}ms; " +
                                    "Activity classes from plugin may NOT be loadable."
                        )
                    }
                    val nativeStartMs = System.currentTimeMillis()
                    // Also not fatal. The warning says loadLibrary may not find the plugin's .so
                    // files.
                    val nativeOk = HostNativeLibraryInjector.inject(appCtx, pluginFile)
                    val nativeCostMs = System.currentTimeMillis() - nativeStartMs
                    if (nativeOk) {
                        YYBAdLog.i(
                            TAG, "$LOG_PREFIX install: inject native library dir OK in ${nativeCostMs}ms"
                        )
                    } else {
                        YYBAdLog.w(
                            TAG, "$LOG_PREFIX install: inject native library dir FAILED in ${nativeCostMs}ms; " +
                                    "loadLibrary 可能无法命中插件 so，m10/m11 等会拿不到。"
                        )
                    }
                    val registerStartMs = System.currentTimeMillis()
                    // A throw from create, from either version read or from registerClassLoader
                    // lands in the catch block below and is reported as a failure.
                    val classLoader = DefaultDexPluginClassLoader.create(
                        appCtx, pluginFile
                    )
                    // For example, a raw "asset-builtin" with APK versionName "1.2.0" is
                    // registered as "1.2.0", while a raw "105" is registered unchanged.
                    val effectiveVersion = resolveEffectiveVersion(appCtx, pluginFile, version)
                    // 读取 APK 的真正 versionName，仅做只读信息展示，不参与业务逻辑。
                    // 每次成功拉到并注入插件后，都在日志里打印统一的版本号横幅。
                    val apkVersionName = readApkVersionName(appCtx, pluginFile)
                    // Registration comes after both injections have been attempted. Success is
                    // reported only after it returns and the banner has been logged.
                    YYBAdPluginManager.registerClassLoader(classLoader, effectiveVersion)
                    val registerCostMs = System.currentTimeMillis() - registerStartMs
                    val totalCostMs = System.currentTimeMillis() - installStartMs
                    YYBAdLog.i(
                        TAG, "$LOG_PREFIX install: SUCCESS " +
                                "[version=$effectiveVersion(raw=$version, apk=$apkVersionName), " +
                                "total=${totalCostMs}ms, " +
                                "fetch=${fetchCostMs}ms, inject=${injectCostMs}ms, " +
                                "native=${nativeCostMs}ms, register=${registerCostMs}ms]"
                    )
                    logVersionBanner(apkVersionName, version)
                    callback?.onResult(true, null)
                } catch (t: Throwable) {
                    // Any Throwable from the steps above reaches this block. The log message names
                    // class loader registration whichever step actually threw.
                    YYBAdLog.e(
                        TAG,
                        "$LOG_PREFIX install: register classLoader FAILED",
                        t
                    )
                    callback?.onResult(false, t)
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                // Same order as onSuccess: the flag is cleared first, then the code and message
                // are wrapped in a RuntimeException for the caller.
                installing.set(false)
                val fetchCostMs = System.currentTimeMillis() - fetchStartMs
                val totalCostMs = System.currentTimeMillis() - installStartMs
                val err = RuntimeException(
                    "Shiply fetch plugin failed, code=$errorCode, msg=$msg"
                )
                YYBAdLog.e(
                    TAG,
                    "$LOG_PREFIX install: FAIL " +
                            "[errCode=$errorCode, errMsg=$msg, fetch=${fetchCostMs}ms, total=${totalCostMs}ms]",
                    err
                )
                callback?.onResult(false, err)
            }
        })
    }

    /**
     * 若 raw version 是 "asset-builtin" 或为空则尝试读 APK versionName，否则原样返回。
     * 读取失败或 versionName 为空时回退为 raw。
     */
    private fun resolveEffectiveVersion(
        context: Context,
        file: File,
        raw: String
    ): String {
        // Only "asset-builtin" or a blank value triggers an APK read. For example, a raw "" with
        // versionName "2.0" gives "2.0"; if versionName is null it gives "".
        val needRead = raw == "asset-builtin" || raw.isBlank()
        if (!needRead) return raw
        return try {
            // getPackageArchiveInfo returns null for a file it cannot parse. The safe call then
            // sends that case to the fallback to raw.
            val pi = context.packageManager.getPackageArchiveInfo(file.absolutePath, 0)
            val apkVer = pi?.versionName
            if (!apkVer.isNullOrBlank()) {
                YYBAdLog.i(
                    TAG,
                    "$LOG_PREFIX resolveEffectiveVersion: read from APK -> $apkVer (raw=$raw)"
                )
                apkVer
            } else {
                YYBAdLog.w(
                    TAG,
                    "$LOG_PREFIX resolveEffectiveVersion: APK versionName is null, fallback raw=$raw"
                )
                raw
            }
        } catch (t: Throwable) {
            YYBAdLog.w(
                TAG,
                "$LOG_PREFIX resolveEffectiveVersion: read APK failed, fallback raw=$raw",
                t
            )
            raw
        }
    }

    /**
     * 打印统一版本号横幅（SDK aar 版本 + 插件 apk versionName + 插件 raw 版本）。
     */
    private fun logVersionBanner(apkVersionName: String, rawVersion: String) {
        // Logged after each successful registration. The SDK version here is the same literal that
        // ShiplyUtils uses for its fallback and its variants.
        YYBAdLog.i(
            TAG,
            "$LOG_PREFIX  YYBAd Version | " +
                    "SDK(aar)=8.885.4690006 | " +
                    "Plugin(apk versionName)=$apkVersionName | " +
                    "Plugin(raw)=$rawVersion"
        )
    }

    /**
     * 读取插件 APK 的 versionName，仅用于只读展示。
     * 读取失败或为空时兜底为 `"unknown"`。
     */
    private fun readApkVersionName(context: Context, file: File): String {
        return try {
            val pi = context.packageManager.getPackageArchiveInfo(file.absolutePath, 0)
            // This never falls back to the raw version. The banner can therefore show "unknown"
            // while the registered version is the raw one.
            pi?.versionName?.takeIf { it.isNotBlank() } ?: "unknown"
        } catch (t: Throwable) {
            YYBAdLog.w(
                TAG,
                "$LOG_PREFIX readApkVersionName: read APK versionName failed",
                t
            )
            "unknown"
        }
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda. Early returns in install call it once
     * directly; on the fetch path it is called from inside the service callback.
     */
    fun interface InstallCallback {
        fun onResult(success: Boolean, error: Throwable?)
    }
}
