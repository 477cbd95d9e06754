/*
 * fetchLatestPlugin first makes sure ResHubCenter is set up once per process, then asks the
 * "online" ResHub for resKey. Its callback either snapshots and reports the downloaded file or
 * drops to fallback. A failed load and an exception while starting one both end in fallback, so
 * callers see onFailure only when no local plugin exists either.
 */
package com.tencent.mobileyybad.plugin.shiply

import android.app.Application
import com.tencent.mobileyybad.comm.log.YYBAdLog
import com.tencent.mobileyybad.plugin.LocalPluginResolver
import com.tencent.raft.standard.log.IRLog
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.api.TargetType
import com.tencent.rdelivery.reshub.core.ResHubCenter
import java.io.File

/**
 * 经 ResHub 拉取插件资源 [resKey]（下载走 [HttpUrlConnectionDownload]）。
 * 成功后把插件快照为 active.apk；拉取失败时回退到 [LocalPluginResolver] 的本地插件。
 */
class ReshubShiplyService(
    private val application: Application,
    private val buglyAppId: String,
    private val buglyAppKey: String,
    private val hostAppVersion: String,
    private val deviceId: String,
    private val isRdmTest: Boolean,
    private val resKey: String,
    private val extraVariants: Map<String, String>,
) : ShiplyPluginService {

    override fun fetchLatestPlugin(callback: ShiplyPluginService.Callback) {
        try {
            // This instance's parameters take effect only if no earlier call has initialised
            // ResHub; isRdmTest becomes the debug flag.
            ensureResHubInitialized(application, hostAppVersion, deviceId, isRdmTest, extraVariants)
            ResHubCenter.getResHub(buglyAppId, buglyAppKey, TargetType.AndroidApp, "online")
                .loadLatest(resKey, object : IResCallback {
                    override fun onProgress(progress: Float) {}

                    override fun onComplete(isSuccess: Boolean, result: IRes?, error: IResLoadError) {
                        val path = result?.localPath
                        // Success needs both the flag and a non-blank local path. A success
                        // without a path counts as a failure and keeps error's code.
                        if (!isSuccess || path.isNullOrBlank()) {
                            fallback(callback, error.code, "reshub load $resKey failed: $error")
                            return
                        }
                        val file = File(path)
                        // Taken before onSuccess, so the active copy is in place by the time the
                        // caller hears of the file.
                        LocalPluginResolver.snapshotAsActive(application, file)
                        // The version here comes from ResHub, unlike fallback, which passes an
                        // empty string.
                        callback.onSuccess(file, result.version.toString())
                    }
                })
        } catch (t: Throwable) {
            YYBAdLog.e(TAG, "$LOG_PREFIX fetchLatestPlugin: exception", t)
            // Covers errors thrown while starting the load, not ones reported to onComplete;
            // t.message may be null and is passed on as is.
            fallback(callback, -1, t.message)
        }
    }

    /** 本地有插件（上次快照或 assets）时用它，版本留空由 Installer 读 APK；否则报失败。 */
    private fun fallback(callback: ShiplyPluginService.Callback, code: Int, msg: String?) {
        val local = LocalPluginResolver.resolveLatest(application)
        if (local != null) {
            YYBAdLog.w(TAG, "$LOG_PREFIX fetch failed ($code, $msg), fallback to ${local.absolutePath}")
            callback.onSuccess(local, "")
        } else {
            callback.onFailure(code, msg)
        }
    }

    companion object {
        private const val TAG = "YYBAd-ReshubService"
        private const val LOG_PREFIX = "Shiply/Reshub"

        @Volatile
        private var resHubInitialized = false

        /** 以宿主信息初始化 ResHubCenter，进程内只做一次。 */
        @JvmStatic
        @Synchronized
        fun ensureResHubInitialized(
            application: Application,
            hostAppVersion: String,
            deviceId: String,
            isDebug: Boolean,
            extraVariants: Map<String, String>,
        ) {
            // The flag is checked inside the companion's lock, so two first calls cannot both run
            // init. It is set only after init and setLogDelegate return, so if either throws, the
            // next call tries again.
            if (resHubInitialized) return
            ResHubCenter.init(
                application = application,
                params = ResHubParams(
                    bizVersion = hostAppVersion,
                    qImei36 = deviceId,
                    isDebug = isDebug,
                    customProperties = extraVariants,
                ),
                downloadInterface = HttpUrlConnectionDownload(),
            )
            // ResHub logs reach YYBAdLog, and through it any injected host logger.
            ResHubCenter.setLogDelegate(LogAdapter)
            resHubInitialized = true
            YYBAdLog.i(TAG, "$LOG_PREFIX ResHub initialized [hostVer=$hostAppVersion, debug=$isDebug]")
        }
    }

    /** ResHub 日志转入 [YYBAdLog]。 */
    private object LogAdapter : IRLog {
        /**
         * The one-argument forms turn a null msg into "". Forms with a throwable interpolate both
         * values, so d(tag, null, null) logs "null null".
         */
        override fun d(tag: String, msg: String?) = YYBAdLog.d(tag, msg.orEmpty())
        override fun d(tag: String, msg: String?, t: Throwable?) = YYBAdLog.d(tag, "$msg $t")
        override fun i(tag: String, msg: String?) = YYBAdLog.i(tag, msg.orEmpty())
        override fun i(tag: String, msg: String?, t: Throwable?) = YYBAdLog.i(tag, "$msg $t")
        override fun w(tag: String, msg: String?) = YYBAdLog.w(tag, msg.orEmpty())
        override fun w(tag: String, msg: String?, t: Throwable?) = YYBAdLog.w(tag, "$msg $t")
        override fun e(tag: String, msg: String?) = YYBAdLog.e(tag, msg.orEmpty())
        /**
         * Only the error form passes the throwable itself; the other forms turn it into text.
         */
        override fun e(tag: String, msg: String?, t: Throwable?) = YYBAdLog.e(tag, msg.orEmpty(), t)
    }
}
