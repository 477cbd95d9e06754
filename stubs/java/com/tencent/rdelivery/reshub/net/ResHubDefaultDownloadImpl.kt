// Stand-in for the ResHub SDK's default download (not served): fetches a URL into a file over
// HttpURLConnection on a background thread.
package com.tencent.rdelivery.reshub.net

import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class ResHubDefaultDownloadImpl : IRDownload {

    private val executor = Executors.newCachedThreadPool { Thread(it, "ResHubDownload").apply { isDaemon = true } }

    override fun downloadWithUrl(url: String, filePath: String, callback: IRDownload.IDownloadCallback) =
        downloadWithUrl(url, filePath, IRDownload.DownloadPriority.Normal, callback)

    override fun downloadWithUrl(
        url: String,
        filePath: String,
        priority: IRDownload.DownloadPriority,
        callback: IRDownload.IDownloadCallback,
    ): IRDownload.IRDownloadTask {
        val future = executor.submit { callback.onComplete(download(url, File(filePath), callback)) }
        return IRDownload.IRDownloadTask { future.cancel(true) }
    }

    private fun download(url: String, file: File, callback: IRDownload.IDownloadCallback): IRNetwork.ResultInfo {
        val info = IRNetwork.ResultInfo()
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                info.errorType = IRNetwork.ResultInfo.ErrorType.HTTP_ERROR
                info.errorCode = code
                info.errorMessage = conn.responseMessage
                conn.disconnect()
                return info
            }
            file.parentFile?.mkdirs()
            val bytes = conn.inputStream.use { it.readBytes() }
            conn.disconnect()
            file.writeBytes(bytes)
            callback.onProgress(bytes.size.toLong(), bytes.size.toLong())
            info.errorType = IRNetwork.ResultInfo.ErrorType.SUCCESS
        } catch (e: Exception) {
            info.errorMessage = e.toString()
        }
        return info
    }
}
