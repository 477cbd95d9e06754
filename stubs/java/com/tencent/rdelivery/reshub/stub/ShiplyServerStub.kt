// Stand-in for the Shiply resource server that ResHub asks (a remote service, not reachable here).
// Serves the newest version of a resource by app and id from a data folder laid out as
// <app>/<resId>/<version>.<ext> (default stubs/data/shiply), on loopback, any free port.
// Point ResHub at it with the system property shiply.server = start().
package com.tencent.rdelivery.reshub.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest

object ShiplyServerStub {

    private val DEFAULT_DATA = File("stubs/data/shiply")

    private var server: HttpServer? = null

    @Volatile
    private var dataDir = DEFAULT_DATA

    /** The query of the last newest-version request, as the server received it. */
    @Volatile
    var lastQuery: Map<String, String> = emptyMap()
        private set

    private val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}"

    /** Starts the server once (later calls return the same address) and returns its base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        if (server == null) {
            val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            s.createContext("/reshub/latest") { latest(it) }
            s.createContext("/reshub/file/") { file(it) }
            s.start()
            server = s
        }
        return baseUrl
    }

    /** Serves from [dir] instead of stubs/data/shiply; null goes back to the default. */
    @JvmStatic
    fun setDataDir(dir: File?) {
        dataDir = dir ?: DEFAULT_DATA
    }

    private fun latest(ex: HttpExchange) {
        val q = query(ex)
        lastQuery = q
        val app = q["app"].orEmpty()
        val res = q["res"].orEmpty()
        val newest = resDir(app, res)?.listFiles()
            ?.filter { it.isFile && it.nameWithoutExtension.toLongOrNull() != null }
            ?.maxByOrNull { it.nameWithoutExtension.toLong() }
        if (newest == null) {
            send(ex, 404, "{\"code\":404,\"msg\":\"no resource $res for app $app\"}".toByteArray())
            return
        }
        val md5 = MessageDigest.getInstance("MD5").digest(newest.readBytes()).joinToString("") { "%02x".format(it) }
        val json = "{\"resId\":\"$res\",\"version\":${newest.nameWithoutExtension},\"name\":\"${newest.name}\"," +
            "\"size\":${newest.length()},\"md5\":\"$md5\",\"url\":\"$baseUrl/reshub/file/$app/$res/${newest.name}\"}"
        send(ex, 200, json.toByteArray())
    }

    private fun file(ex: HttpExchange) {
        val parts = ex.requestURI.path.removePrefix("/reshub/file/").split('/')
        val f = if (parts.size == 3) resDir(parts[0], parts[1])?.let { File(it, parts[2]) } else null
        if (f == null || !f.isFile || f.parentFile != resDir(parts[0], parts[1])) {
            send(ex, 404, ByteArray(0))
        } else {
            send(ex, 200, f.readBytes())
        }
    }

    /** The folder of one resource, null for names that would leave the data folder. */
    private fun resDir(app: String, res: String): File? {
        if (listOf(app, res).any { it.isEmpty() || it.contains('/') || it.startsWith(".") }) return null
        return File(File(dataDir, app), res)
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun send(ex: HttpExchange, code: Int, body: ByteArray) {
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
        ex.close()
    }
}
