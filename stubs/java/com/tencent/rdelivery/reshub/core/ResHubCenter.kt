// Stand-in for the ResHub SDK (not served). It does the SDK's work against the Shiply server
// stand-in (reshub.stub.ShiplyServerStub): asks the server for a resource's newest version, downloads it
// through the host's IRDownload and answers with the local path. The server is
// ResHubParams.customServerUrl, else the system property "shiply.server".
package com.tencent.rdelivery.reshub.core

import android.app.Application
import com.tencent.raft.standard.log.IRLog
import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.api.TargetType
import com.tencent.rdelivery.reshub.processor.TryPatchProcessor
import com.tencent.rdelivery.reshub.report.ResHubDefaultReportImpl
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.Executors

object ResHubCenter {

    const val SERVER_PROPERTY = "shiply.server"
    private const val DEFAULT_SERVER = "https://shiply-server.example"
    private const val TAG = "ResHub"

    private lateinit var application: Application
    private lateinit var params: ResHubParams
    private lateinit var download: IRDownload
    private var log: IRLog? = null
    private val executor = Executors.newCachedThreadPool { Thread(it, "ResHub").apply { isDaemon = true } }

    fun init(
        application: Application,
        params: ResHubParams,
        downloadInterface: IRDownload,
        reportInterface: ResHubDefaultReportImpl? = null,
    ) {
        this.application = application
        this.params = params
        this.download = downloadInterface
    }

    /** The SDK's MMKV flag, report and patch processors change nothing the stand-in does. */
    fun setInternalInitMMKVForRDelivery(internalInit: Boolean) {
    }

    fun injectProcessor(processors: List<TryPatchProcessor>) {
    }

    fun setLogDelegate(log: IRLog) {
        this.log = log
    }

    fun getResHub(
        appId: String,
        appKey: String,
        target: TargetType = TargetType.AndroidApp,
        logicEnv: String = "online",
    ): IResHub {
        check(::params.isInitialized) { "ResHubCenter.init not called" }
        return object : IResHub {
            override fun loadLatest(resId: String, callback: IResCallback) {
                executor.execute { load(appId, appKey, target, logicEnv, resId, callback) }
            }
        }
    }

    private class Res(override val resId: String, override val version: Long, override val localPath: String?) : IRes

    private class LoadError(override val code: Int, override val message: String?) : IResLoadError {
        override fun toString() = "LoadError(code=$code, message=$message)"
    }

    private fun load(appId: String, appKey: String, target: TargetType, env: String, resId: String, cb: IResCallback) {
        try {
            val server = (params.customServerUrl ?: System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER)).trimEnd('/')
            val query = mapOf(
                "app" to appId, "key" to appKey, "env" to env, "target" to target.name, "res" to resId,
                "bizVersion" to params.bizVersion, "deviceId" to params.qImei36,
            ) + params.customProperties.orEmpty()
            val url = "$server/reshub/latest?" +
                query.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
            val conn = URL(url).openConnection() as HttpURLConnection
            val code = conn.responseCode
            val body = (if (code == 200) conn.inputStream else conn.errorStream)?.use { it.readBytes().toString(Charsets.UTF_8) }
            conn.disconnect()
            if (code != 200 || body == null) {
                log?.e(TAG, "latest $appId/$resId: HTTP $code $body")
                cb.onComplete(false, null, LoadError(code, body))
                return
            }
            val latest = JSONObject(body)
            val version = latest.getLong("version")
            val dest = File(application.filesDir, "reshub/$appId/$resId/$version/${latest.getString("name")}")
            log?.i(TAG, "latest $appId/$resId: version $version -> $dest")
            download.downloadWithUrl(latest.getString("url"), dest.path, object : IRDownload.IDownloadCallback {
                override fun onProgress(downloaded: Long, total: Long) {
                    cb.onProgress(if (total > 0) downloaded.toFloat() / total else 0f)
                }

                override fun onComplete(info: IRNetwork.ResultInfo) {
                    when {
                        !info.isSuccess -> cb.onComplete(false, null, LoadError(info.errorCode, info.errorMessage))
                        md5(dest) != latest.getString("md5") -> cb.onComplete(false, null, LoadError(-2, "md5 mismatch"))
                        else -> cb.onComplete(true, Res(resId, version, dest.path), LoadError(0, null))
                    }
                }
            })
        } catch (t: Throwable) {
            log?.e(TAG, "load $appId/$resId failed", t)
            cb.onComplete(false, null, LoadError(-1, t.toString()))
        }
    }

    private fun md5(file: File): String =
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
}
