// Stand-in for the reward-ad server (POST <fetch URL> = /reward/fetch) and its event tracker
// (GET /reward/<event>?traceId=...), an ad service that can't be had here: a JDK HttpServer on
// loopback with a small ad catalogue in memory. A fetch is answered from the request: a known busid
// and an app bundle are needed, ads are chosen by the allow and block lists (categories) and the bid
// floor, highest eCPM first, up to count; otherwise no fill (an empty bid list). The bid carries a
// reward_sdk_ad token, Base64 of the JSON {pos_id, show_url, click_url, ams_response} that
// XqDataDecoder reads, with data.<pos_id>.list for the requested scene. Tracker hits and the token's
// show/click URLs are recorded by traceId. Point the SDK at it with the system properties
// zx.ad.fetch.url = start() + "/reward/fetch" and zx.ad.tracker.url = start() + "/reward".
package com.zx.sdk.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

object AdServerStub {

    private class Ad(val id: String, val category: String, val title: String, val ecpm: Int)

    private val catalogue = listOf(
        Ad("ad-1001", "game", "Castle builder", 180),
        Ad("ad-1002", "education", "Word puzzles", 120),
        Ad("ad-1003", "shopping", "Daily deals", 90),
    )

    private var server: HttpServer? = null
    private val busids = setOf("default")
    private val events = mutableListOf<String>()
    private val requests = mutableListOf<JSONObject>()
    private var lifetimeSeconds = 1800

    /** Starts the server once (later calls return the same address) and returns its base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        if (server == null) {
            val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            s.createContext("/reward/") { handle(it) }
            s.start()
            server = s
        }
        return "http://127.0.0.1:${server!!.address.port}"
    }

    /** Records cleared, ads valid for 30 minutes. */
    @JvmStatic
    @Synchronized
    fun reset() {
        events.clear()
        requests.clear()
        lifetimeSeconds = 1800
    }

    /** How long the ads served from now on stay valid (0: already expired). */
    @JvmStatic
    @Synchronized
    fun setAdLifetimeSeconds(seconds: Int) {
        lifetimeSeconds = seconds
    }

    /** Recorded tracker events as "<event> <traceId>", in arrival order. */
    @JvmStatic
    @Synchronized
    fun events(): List<String> = events.toList()

    /** The fetch requests received, as sent. */
    @JvmStatic
    @Synchronized
    fun requests(): List<JSONObject> = requests.toList()

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val event = ex.requestURI.path.removePrefix("/reward/")
        if (event == "fetch" && ex.requestMethod == "POST") {
            val req = JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            requests += req
            send(ex, 200, fetch(req).toString())
            return
        }
        val traceId = ex.requestURI.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("traceId=") }
            ?.let { URLDecoder.decode(it.removePrefix("traceId="), "UTF-8") }
        if (traceId.isNullOrEmpty() || event !in setOf("win", "lose", "show", "click", "award", "imp", "clk")) {
            send(ex, 404, "{}")
            return
        }
        events += "$event $traceId"
        send(ex, 200, "{}")
    }

    private fun fetch(req: JSONObject): JSONObject {
        val busid = req.optString("busid")
        val scene = req.optInt("scene")
        val bundle = req.optJSONObject("app")?.optString("bundle").orEmpty()
        val allow = strings(req.optJSONArray("allow_list"))
        val block = strings(req.optJSONArray("block_list"))
        val ads = if (busid !in busids || bundle.isEmpty()) emptyList() else catalogue
            .filter { it.category !in block && (allow.isEmpty() || it.category in allow) && it.ecpm >= req.optInt("bid_floor") }
            .sortedByDescending { it.ecpm }
            .take(req.optInt("count", 1).coerceAtLeast(1))
        val bids = JSONArray()
        if (ads.isNotEmpty()) {
            val traceId = UUID.randomUUID().toString()
            val posId = "${busid}_$scene"
            val device = req.optJSONObject("device") ?: JSONObject()
            val list = JSONArray()
            for (ad in ads) {
                list.put(JSONObject()
                    .put("ad_id", ad.id).put("title", ad.title).put("category", ad.category).put("ecpm", ad.ecpm)
                    .put("scene", scene).put("expire_seconds", lifetimeSeconds).put("s2s_reward", true)
                    .put("reward_level", if (scene == 15) 2 else 1)
                    .put("personalized", !req.optBoolean("disable_personal_recommend") && device.optString("oaid").isNotEmpty()))
            }
            val ams = JSONObject().put("ret", 0).put("data", JSONObject().put(posId, JSONObject().put("list", list)))
            val base = start()
            val token = JSONObject()
                .put("pos_id", posId)
                .put("show_url", "$base/reward/imp?traceId=$traceId")
                .put("click_url", "$base/reward/clk?traceId=$traceId")
                .put("ams_response", ams.toString())
            bids.put(JSONObject()
                .put("zx_trace_id", traceId)
                .put("price", ads[0].ecpm)
                .put("reward_sdk_ad", Base64.getEncoder().encodeToString(token.toString().toByteArray())))
        }
        return JSONObject().put("seat_bid", JSONArray().put(JSONObject().put("bid", bids)))
    }

    private fun strings(a: JSONArray?): List<String> = (0 until (a?.length() ?: 0)).map { a!!.getString(it) }

    private fun send(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
