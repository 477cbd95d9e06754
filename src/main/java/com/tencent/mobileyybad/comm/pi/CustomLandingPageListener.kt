/*
 * Host hook for opening a landing page, given its page URL and report URL.
 */
package com.tencent.mobileyybad.comm.pi

import android.content.Context

/**
 * 宿主自定义落地页跳转；返回 true 表示宿主已处理
 */
interface CustomLandingPageListener {
    fun jumpToCustomLandingPage(context: Context, landingPageUrl: String, webReportUrl: String): Boolean
}
