/*
 * The host handles a share from a web page, given an int options value and the page's content.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 落地页分享动作
 */
interface WebViewShareListener {
    fun onWebViewShare(options: Int, title: String, desc: String, imageUrl: String, url: String)
}
