/*
 * Resolves an app id for the current package by loading a JSON config resource through ResHub,
 * then caches the result in memory and in SharedPreferences. fetchAppId first answers from
 * getCachedAppId, which checks the volatile field and then the stored preference; only on a miss
 * does it initialize ResHub and call loadLatest. The private callback class receives the load
 * result, clears the in-flight flag and hands a successful resource to handleSuccess.
 * handleSuccess reads the file, looks up the package name and writes both caches. The
 * AtomicBoolean fetching allows one ResHub fetch at a time, and concurrent callers are answered
 * with an error instead of waiting.
 */
package com.tencent.mobileyybad.plugin.shiply

import android.app.Application
import android.content.Context
import com.tencent.mobileyybad.comm.log.YYBAdLog
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.TargetType
import com.tencent.rdelivery.reshub.core.ResHubCenter
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object AppIdProvider {

    private const val TAG = "YYBAd-AppIdProvider"
    private const val APPID_LOG_PREFIX = "Shiply/AppId"

    private const val SP_NAME = "yyb_ad_appid_cache"
    private const val SP_KEY_APPID = "cached_appid"

    /**
     * Volatile so that an id written from the ResHub callback is visible to threads that read it
     * later.
     */
    @Volatile
    private var cachedAppId: String? = null

    /**
     * True while a ResHub fetch is in flight; every failure path in fetchAppId, and the load
     * callback on both outcomes, reset it to false.
     */
    private val fetching = AtomicBoolean(false)

    /**
     * Returns the in-memory id if set; otherwise it reads the preference and promotes a non-blank
     * value into memory. A null context, or a missing or blank stored value, yields null.
     */
    fun getCachedAppId(context: Context?): String? {
        cachedAppId?.let { return it }
        val ctx = context?.applicationContext ?: return null
        val sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val persisted = sp.getString(SP_KEY_APPID, null)
        if (!persisted.isNullOrBlank()) {
            cachedAppId = persisted
            YYBAdLog.i(TAG, "$APPID_LOG_PREFIX getCachedAppId: restored from SP -> $persisted")
        }
        return cachedAppId
    }

    fun interface AppIdCallback {
        fun onResult(appId: String?, error: Throwable?)
    }

    fun fetchAppId(context: Context, callback: AppIdCallback) {
        val appContext = context.applicationContext
        getCachedAppId(appContext)?.let { cached ->
            if (cached.isNotBlank()) {
                YYBAdLog.i(TAG, "$APPID_LOG_PREFIX fetchAppId: HIT cache -> $cached")
                callback.onResult(cached, null)
                return
            }
        }
        // compareAndSet claims the fetch slot atomically; a second caller arriving while a load is
        // pending gets null plus an IllegalStateException at once, not the eventual id.
        if (!fetching.compareAndSet(false, true)) {
            YYBAdLog.w(TAG, "$APPID_LOG_PREFIX fetchAppId: SKIP (another fetch in progress)")
            callback.onResult(null, IllegalStateException("fetch in progress"))
            return
        }

        val packageName = appContext.packageName
        YYBAdLog.i(TAG, "$APPID_LOG_PREFIX fetchAppId: BEGIN for packageName=$packageName")

        // ResHub setup takes an Application, so a context that is not one aborts after releasing
        // the fetch flag.
        val application = appContext as? Application
        if (application == null) {
            fetching.set(false)
            val err = IllegalStateException("appContext is NOT Application")
            YYBAdLog.e(TAG, "$APPID_LOG_PREFIX fetchAppId: ABORT - ${err.message}")
            callback.onResult(null, err)
            return
        }

        // Host version, device id, debug flag and extra variants come from ShiplyUtils and
        // initialize ResHub before an instance is requested.
        try {
            val hostAppVersion = ShiplyUtils.resolveHostAppVersion(application)
            val deviceId = ShiplyUtils.resolveDeviceId(application)
            val isDebug = ShiplyUtils.isDebuggable(application)
            val extraVariants = ShiplyUtils.buildExtraVariants()

            ReshubShiplyService.ensureResHubInitialized(
                application,
                hostAppVersion,
                deviceId,
                isDebug,
                extraVariants
            )

            val resHub = ResHubCenter.getResHub(
                "YOUR_RESHUB_APP_ID",
                "YOUR_RESHUB_APP_KEY",
                TargetType.AndroidApp,
                "online"
            )
            if (resHub == null) {
                fetching.set(false)
                val err = IllegalStateException("ResHub instance is null")
                YYBAdLog.e(TAG, "$APPID_LOG_PREFIX fetchAppId: ABORT - ${err.message}")
                callback.onResult(null, err)
                return
            }

            // The result arrives later through AppIdFetchResultCallback, which carries the package
            // name and the caller's callback.
            resHub.loadLatest(
                "ams_ad_appid_config",
                AppIdFetchResultCallback(appContext, packageName, callback)
            )
        } catch (t: Throwable) {
            // Any throw during setup or the loadLatest call releases the flag and passes the
            // throwable to the caller.
            fetching.set(false)
            YYBAdLog.e(TAG, "$APPID_LOG_PREFIX fetchAppId: exception", t)
            callback.onResult(null, t)
        }
    }

    /**
     * Runs after the fetch flag is already cleared. Each failure (blank path, missing or
     * unreadable file, bad JSON or absent key) reaches the caller as a null id with an error.
     */
    private fun handleSuccess(
        context: Context,
        packageName: String,
        res: IRes,
        callback: AppIdCallback
    ) {
        val localPath = res.localPath
        if (localPath.isNullOrBlank()) {
            YYBAdLog.e(TAG, "$APPID_LOG_PREFIX handleSuccess: localPath is empty")
            callback.onResult(null, IllegalStateException("appId config localPath is empty"))
            return
        }
        try {
            val configFile = File(localPath)
            if (!configFile.exists() || !configFile.canRead()) {
                YYBAdLog.e(TAG, "$APPID_LOG_PREFIX handleSuccess: file invalid [path=$localPath]")
                callback.onResult(null, IllegalStateException("appId config file invalid"))
                return
            }

            val jsonStr = configFile.readText(Charsets.UTF_8)
            val json = JSONObject(jsonStr)
            // The config maps package names to ids, e.g. {"com.example.app": "12345"} gives 12345
            // for com.example.app; a missing key yields the default and is handled as not found.
            val appId = json.optString(packageName, "")
            if (appId.isBlank()) {
                // Collects the keys present so the log shows which package names the config does
                // cover.
                val availableKeys = json.keys().asSequence().toList()
                YYBAdLog.e(
                    TAG,
                    "$APPID_LOG_PREFIX handleSuccess: packageName=$packageName NOT found in config. " +
                            "Available keys: $availableKeys"
                )
                callback.onResult(
                    null,
                    IllegalStateException("appId not found for packageName=$packageName")
                )
                return
            }

            // Memory is updated first, then the preference is written with apply, which persists
            // asynchronously, so getCachedAppId can restore the id after a process restart.
            cachedAppId = appId
            val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            sp.edit().putString(SP_KEY_APPID, appId).apply()
            YYBAdLog.i(TAG, "$APPID_LOG_PREFIX handleSuccess: packageName=$packageName -> appId=$appId (cached)")
            callback.onResult(appId, null)
        } catch (t: Throwable) {
            YYBAdLog.e(TAG, "$APPID_LOG_PREFIX handleSuccess: parse config failed", t)
            callback.onResult(null, t)
        }
    }

    private class AppIdFetchResultCallback(
        private val appContext: Context,
        private val packageName: String,
        private val userCallback: AppIdCallback
    ) : IResCallback {

        override fun onProgress(progress: Float) {}

        /**
         * A result counts as success only when isSuccess is true and result is non-null; every
         * other combination reports the error object to the caller.
         */
        override fun onComplete(isSuccess: Boolean, result: IRes?, error: IResLoadError) {
            if (isSuccess && result != null) {
                YYBAdLog.i(TAG, "$APPID_LOG_PREFIX fetch SUCCESS [localPath=${result.localPath}]")
                // Cleared before notifying here too, so the callback can start a new fetch.
                fetching.set(false)
                handleSuccess(appContext, packageName, result, userCallback)
                return
            }
            fetching.set(false)
            YYBAdLog.e(TAG, "$APPID_LOG_PREFIX fetch FAIL [error=$error]")
            userCallback.onResult(null, IllegalStateException("fetch appId failed [error=$error]"))
        }
    }
}
