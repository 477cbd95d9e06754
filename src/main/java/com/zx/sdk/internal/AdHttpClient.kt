/*
 * Builds an ad request from the stored SDK config and the global ZxAdSdk settings, posts it as
 * JSON and pulls the first bid's reward_sdk_ad and trace id out of the reply. fetchAd is the entry
 * point: it turns buildRequest's result into JSON with Gson, sends it, and passes the body to
 * parseAdData. Non-2xx replies, exceptions inside the call and replies with missing fields all
 * give null instead of throwing.
 */
package com.zx.sdk.internal

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zx.sdk.ZxAdConfig
import com.zx.sdk.ZxAdSdk
import com.zx.sdk.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object AdHttpClient {

    private const val TAG = "AdHttpClient"
    private const val BASE_URL = "https://reward-api.example/reward/fetch"

    /**
     * execute() is synchronous, so fetchAd blocks its caller; each of the three phases may take up
     * to 10 seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()
    private val mediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * parseAdData only builds this when rewardSdkAd is non-empty; traceId may still be null.
     */
    data class AdFetchResult(
        val traceId: String?,
        val rewardSdkAd: String
    )

    private fun buildRequest(config: ZxAdConfig): AdRequest {
        val deviceInfo = DeviceInfoUtil.getDeviceInfo(config.oaid)
        val rewardSdkInfo = ZxAdSdk.getRewardSdkInfo()

        // 从 ZxAdSdk 获取
        val busid = ZxAdSdk.busid
        val scene = ZxAdSdk.scene
        val count = ZxAdSdk.count
        val bidFloor = ZxAdSdk.bidFloor
        val disablePersonalRecommend = ZxAdSdk.isDisablePersonalRecommend

        Log.d(TAG, "buildRequest: oaid=${config.oaid}, busid=$busid, scene=$scene, count=$count, bidFloor=$bidFloor, disablePersonalRecommend=$disablePersonalRecommend, rewardSdkInfo=$rewardSdkInfo")

        return AdRequest(
            busid = busid,
            scene = scene,
            count = count,
            bid_floor = bidFloor,
            allow_list = config.allowList,
            block_list = config.blockList,
            query = config.query,
            disable_personal_recommend = disablePersonalRecommend,
            device = DeviceInfo(
                oaid = deviceInfo.oaid,
                brand = deviceInfo.brand,
                model = deviceInfo.model,
                reward_sdk_info = rewardSdkInfo
            ),
            app = AppInfo(
                bundle = config.appBundle,
                ver = config.appVer
            )
        )
    }

    /**
     * Gson writes the property names as they stand, so these snake_case names are the JSON keys
     * sent to the server.
     */
    data class AdRequest(
        val busid: String,
        val scene: Int,
        val count: Int,
        val bid_floor: Int,
        val allow_list: List<String>,
        val block_list: List<String>,
        val query: String,
        val disable_personal_recommend: Boolean,
        val device: DeviceInfo,
        val app: AppInfo
    )

    data class DeviceInfo(
        val oaid: String,
        val brand: String,
        val model: String,
        val reward_sdk_info: String?
    )

    data class AppInfo(
        val bundle: String,
        val ver: String
    )

    /**
     * Only seat_bid[0].bid[0] is read; any further seats or bids are ignored. For example,
     * {"seat_bid":[{"bid":[]}]} gives null with a no-fill warning.
     */
    private fun parseAdData(responseBody: String?): AdFetchResult? {
        if (responseBody.isNullOrEmpty()) {
            Log.e(TAG, "Response body is empty")
            return null
        }

        /**
         * Wrong JSON types, such as seat_bid being an object, make the accessors throw; the catch
         * turns that into null.
         */
        try {
            val json = gson.fromJson(responseBody, JsonObject::class.java)

            val seatBid = json.getAsJsonArray("seat_bid")
            if (seatBid == null || seatBid.size() == 0) {
                Log.e(TAG, "No seat_bid in response")
                return null
            }

            val firstSeat = seatBid[0].asJsonObject
            val bidElement = firstSeat.get("bid")

            if (bidElement == null || bidElement.isJsonNull) {
                Log.w(TAG, "No ad fill (bid is null)")
                return null
            }

            val bidArray = bidElement.asJsonArray
            if (bidArray.size() == 0) {
                Log.w(TAG, "No ad fill (bid array empty)")
                return null
            }

            val firstBid = bidArray[0].asJsonObject
            // A JSON null counts as absent: asString would throw on it.
            val traceId = firstBid.get("zx_trace_id")?.takeUnless { it.isJsonNull }?.asString
            Log.d(TAG, "zx_trace_id: $traceId")
            // A JSON null here makes asString throw, and the catch below turns that into null.
            val rewardSdkAd = firstBid.get("reward_sdk_ad")?.asString

            if (rewardSdkAd.isNullOrEmpty()) {
                Log.e(TAG, "No reward_sdk_ad in bid")
                return null
            }

            Log.i(TAG, "Got ad: reward_sdk_ad length=${rewardSdkAd.length}, traceId=$traceId")
            return AdFetchResult(traceId, rewardSdkAd)

        } catch (e: Exception) {
            Log.e(TAG, "parseAdData error: ${e.message}", e)
            return null
        }
    }

    fun fetchAd(context: Context): AdFetchResult? {
        // Without a config, no request is sent.
        val config = ZxAdSdk.config ?: return null

        // buildRequest runs outside the try, so an exception thrown while reading device or SDK
        // info reaches the caller.
        val request = buildRequest(config)
        val json = gson.toJson(request)

        Log.d(TAG, "Request: $json")

        val httpRequest = Request.Builder()
            .url(System.getProperty("zx.ad.fetch.url", BASE_URL))
            .post(json.toRequestBody(mediaType))
            .build()

        return try {
            // use closes the response on every path, including the early return below. That return
            // is a non-local return from fetchAd, which is allowed because use is inline.
            client.newCall(httpRequest).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "HTTP error: ${response.code}")
                    return null
                }

                // A missing body gives null here, which parseAdData treats as an empty response.
                val body = response.body?.string()
                Log.d(TAG, "Response: length=${body?.length ?: 0}")

                parseAdData(body)
            }
        } catch (e: Exception) {
            Log.e(TAG, "fetchAd error", e)
            null
        }
    }
}
