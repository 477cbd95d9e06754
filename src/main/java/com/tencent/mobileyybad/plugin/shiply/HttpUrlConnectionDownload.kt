/*
 * Implements IRDownload by streaming an HTTP GET into a temporary .part file and then moving it
 * onto the requested path. Each downloadWithUrl call submits doDownload to a shared two-thread
 * pool. It returns a task whose cancel sets a per-download flag and interrupts the worker.
 * doDownload reports progress after every buffer written. It ends with onComplete, passing a
 * ResultInfo marked as success, HTTP error, cancellation or other error.
 */
package com.tencent.mobileyybad.plugin.shiply

import com.tencent.mobileyybad.comm.log.YYBAdLog
import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork.ResultInfo
import com.tencent.raft.standard.net.IRNetwork.ResultInfo.ErrorType
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean

class HttpUrlConnectionDownload : IRDownload {

    companion object {
        private const val TAG = "YYBAd-HttpDownload"
        private const val DOWNLOAD_LOG_PREFIX = "Shiply/Download"
        private const val CONNECT_TIMEOUT_MS = 15_000
        private const val READ_TIMEOUT_MS = 30_000
        private const val BUFFER_SIZE = 32 * 1024
        private const val TMP_SUFFIX = ".part"
        private const val DEFAULT_POOL_SIZE = 2
    }

    /**
     * Two worker threads, each named with TAG, so at most two downloads run at once and further
     * calls wait in the pool's queue in submission order.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(
        DEFAULT_POOL_SIZE,
        object : ThreadFactory {
            override fun newThread(runnable: Runnable): Thread = Thread(runnable, TAG)
        }
    )

    override fun downloadWithUrl(
        url: String,
        filePath: String,
        callback: IRDownload.IDownloadCallback
    ): IRDownload.IRDownloadTask {
        // Forwards with Normal priority to the four-argument overload.
        return downloadWithUrl(url, filePath, IRDownload.DownloadPriority.Normal, callback)
    }

    override fun downloadWithUrl(
        url: String,
        filePath: String,
        priority: IRDownload.DownloadPriority,
        callback: IRDownload.IDownloadCallback
    ): IRDownload.IRDownloadTask {
        // Shared between the returned task and doDownload: the loop polls it, and the catch uses
        // it to tell a cancel from a real failure.
        val cancelled = AtomicBoolean(false)
        val future = executor.submit {
            doDownload(url, filePath, callback, cancelled)
        }
        return object : IRDownload.IRDownloadTask {
            override fun cancel() {
                cancelled.set(true)
                // cancel(true) interrupts a running worker, which can break a blocking read into
                // an exception handled in doDownload's catch; a task still queued never starts.
                future.cancel(true)
            }
        }
    }

    private fun doDownload(
        urlStr: String,
        filePath: String,
        callback: IRDownload.IDownloadCallback,
        cancelled: AtomicBoolean
    ) {
        val info = ResultInfo()
        var conn: HttpURLConnection? = null
        try {
            conn = (URL(urlStr).openConnection() as HttpURLConnection).apply {
                connectTimeout = CONNECT_TIMEOUT_MS
                readTimeout = READ_TIMEOUT_MS
                requestMethod = "GET"
                instanceFollowRedirects = true
                useCaches = false
                doInput = true
            }

            // Reading responseCode performs the request; redirects are followed first, so only the
            // final status is checked.
            val status = conn.responseCode
            // Any status outside 2xx, such as 404 or 304, is reported as HTTP_ERROR with the
            // status as the error code, and nothing is written to disk.
            if (status !in 200..299) {
                info.setErrorType(ErrorType.HTTP_ERROR)
                info.setErrorCode(status)
                info.setErrorMessage("HTTP $status ${conn.responseMessage}")
                YYBAdLog.e(
                    TAG,
                    "$DOWNLOAD_LOG_PREFIX download HTTP fail [code=$status, url=$urlStr]"
                )
                callback.onComplete(info)
                return
            }

            // contentLengthLong is -1 when the server sends no length.
            val totalLen = conn.contentLengthLong
            val target = File(filePath)
            target.parentFile?.let { if (!it.exists()) it.mkdirs() }
            // The .part file sits beside the target, e.g. /data/x/res.zip downloads into
            // /data/x/res.zip.part, so a partly written file never appears under the final name.
            val tmp = File(target.parentFile, target.name + TMP_SUFFIX)

            var downloaded = 0L
            conn.inputStream.use { input ->
                FileOutputStream(tmp).use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    while (true) {
                        // Cancellation is checked before each read, so a cancel takes effect
                        // within one buffer of up to 32 KB.
                        if (cancelled.get()) {
                            info.setErrorType(ErrorType.CANCELLED)
                            info.setErrorMessage("download cancelled")
                            YYBAdLog.w(
                                TAG,
                                "$DOWNLOAD_LOG_PREFIX download CANCELLED [url=$urlStr]"
                            )
                            callback.onComplete(info)
                            return
                        }
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        downloaded += n
                        // With unknown length the total equals the bytes so far: if each read
                        // fills the buffer, three reads report 98304 of 98304. With a known length
                        // of 200000 the same point reads 98304 of 200000.
                        callback.onProgress(
                            downloaded,
                            if (totalLen > 0) totalLen else downloaded
                        )
                    }
                    output.flush()
                }
            }

            // Any existing target is removed first because renameTo can fail when the destination
            // exists. If the rename still fails, for example across file systems, the temp file is
            // copied over and then deleted.
            if (target.exists()) target.delete()
            val renamed = tmp.renameTo(target)
            if (!renamed) {
                tmp.copyTo(target, overwrite = true)
                tmp.delete()
            }

            info.setErrorType(ErrorType.SUCCESS)
            YYBAdLog.i(
                TAG,
                "$DOWNLOAD_LOG_PREFIX download OK [size=${downloaded}B, file=$filePath, url=$urlStr]"
            )
            callback.onComplete(info)
        } catch (t: Throwable) {
            // An exception raised after cancel, such as from the interrupted read, is reported as
            // CANCELLED rather than OTHER_ERROR.
            if (cancelled.get()) {
                info.setErrorType(ErrorType.CANCELLED)
                info.setErrorMessage(t.message ?: "cancelled")
                YYBAdLog.w(
                    TAG,
                    "$DOWNLOAD_LOG_PREFIX download CANCELLED via exception [url=$urlStr]",
                    t
                )
            } else {
                info.setErrorType(ErrorType.OTHER_ERROR)
                info.setErrorMessage("${t.javaClass.simpleName}: ${t.message ?: ""}")
                YYBAdLog.e(
                    TAG,
                    "$DOWNLOAD_LOG_PREFIX download FAIL [url=$urlStr]",
                    t
                )
            }
            callback.onComplete(info)
        } finally {
            // Disconnect runs on every outcome, and any error from it is ignored so it cannot
            // replace the result already sent.
            try { conn?.disconnect() } catch (_: Throwable) {}
        }
    }
}
