/*
 * Sends fire-and-forget HTTP GET reports of reward-ad events to a tracking endpoint. track checks
 * the trace ID and starts a new thread per call to run doTrack. doTrack builds the URL, sends the
 * request through one shared OkHttpClient, and only logs the outcome. Callers never wait for or
 * learn the result.
 */
package com.zx.sdk.internal

import com.zx.sdk.util.Log
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 激励视频各阶段事件追踪器。
 *
 * 向服务端上报广告的竞胜、竞败、展示、点击、激励事件。
 *
 * 所有上报均在子线程执行，失败仅记录日志，不影响业务流程。
 */
internal object ZxAdTracker {

    private const val TAG = "ZxAdTracker"
    private const val BASE_URL = "https://ads-tracker.example/reward"

    /**
     * 事件类型
     */
    enum class TrackMethod(val path: String) {
        /** 竞胜 */
        WIN("win"),
        /** 竞败 */
        LOSE("lose"),
        /** 广告展示 */
        SHOW("show"),
        /** 广告点击 */
        CLICK("click"),
        /** 激励触发 */
        AWARD("award")
    }

    /**
     * One client is shared by every reporting thread. The 5-second connect, read and write
     * timeouts bound how long a stalled request keeps its thread alive.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .build()

    /**
     * 上报广告事件。
     *
     * URL 格式：{BASE_URL}/{method}?traceId={traceId}
     *
     * @param traceId 广告追踪 ID
     * @param method  事件类型
     */
    fun track(traceId: String?, method: TrackMethod) {
        // A null or empty ID returns before any thread starts, so no request is made.
        if (traceId.isNullOrEmpty()) {
            Log.d(TAG, "track skipped: traceId is null or empty")
            return
        }
        // Each event gets its own thread, so track returns at once and reports may reach the
        // server in any order.
        Thread {
            doTrack(traceId, method)
        }.start()
    }

    private fun doTrack(traceId: String, method: TrackMethod) {
        // The system property, when set, replaces BASE_URL. The trace ID is URL-encoded, so "a
        // b&c" becomes "a+b%26c".
        val url = "${System.getProperty("zx.ad.tracker.url", BASE_URL)}/${method.path}?traceId=${URLEncoder.encode(traceId, "UTF-8")}"
        Log.d(TAG, "track: $url")
        val request = Request.Builder().url(url).get().build()
        try {
            // use closes the response on both branches. A non-2xx status is only logged with its
            // code.
            client.newCall(request).execute().use { res ->
                if (res.isSuccessful) {
                    Log.i(TAG, "track success: ${method.path}")
                } else {
                    Log.w(TAG, "track failed: ${res.code}")
                }
            }
        } catch (e: Exception) {
            // Timeouts and I/O errors from execute are logged and swallowed.
            Log.e(TAG, "track error: ${e.message}")
        }
    }
}
