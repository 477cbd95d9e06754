/*
 * Decodes a Base64 string with the platform decoder, reads the bytes as UTF-8 and parses them as
 * one JSON object. Bad Base64, bad JSON and any other failure all end in null.
 */
package com.tencent.mobileyybad.utils

import android.util.Base64
import org.json.JSONObject

/**
 * 广告服务端下发的 reward_sdk_ad token（xq_data）：Base64 编码的 JSON 对象，
 * 含 pos_id、show_url、click_url、ams_response。
 */
object XqDataDecoder {

    /** 解码为 JSON；不是 Base64 或不是 JSON 对象时返回 null。 */
    @JvmStatic
    fun decodeToJsonSafely(xqData: String): JSONObject? = try {
        JSONObject(String(Base64.decode(xqData, Base64.DEFAULT), Charsets.UTF_8))
    } catch (t: Throwable) {
        null
    }
}
