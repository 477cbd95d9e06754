/*
 * Gives the host a web download's URL, user agent, content disposition, MIME type and length;
 * Callback offers only onSuccess.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 宿主自定义网页下载器；返回 true 表示宿主接管下载
 */
interface TgWebDownloader {
    fun doDownload(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimeType: String,
        contentLength: Long,
        callback: Callback
    ): Boolean

    interface Callback {
        fun onSuccess()
    }
}
