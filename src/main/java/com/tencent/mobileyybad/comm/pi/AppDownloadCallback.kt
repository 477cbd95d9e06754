package com.tencent.mobileyybad.comm.pi

/**
 * App 下载回调接口
 */
interface AppDownloadCallback {
    /**
     * 下载完成回调
     *
     * @param status 下载状态码
     * @param packageName 包名
     * @param apkPath apk 路径
     * @param noticeInfo app 通知信息
     */
    fun onDownloadComplete(status: Int, packageName: String?, apkPath: String?, noticeInfo: TGAppNoticeInfo?)

    /**
     * 安装完成回调
     *
     * @param status 安装状态码
     * @param packageName 包名
     * @param apkPath apk 路径
     */
    fun onInstallComplete(status: Int, packageName: String?, apkPath: String?)

    /**
     * App 通知信息数据类
     */
    data class TGAppNoticeInfo(
        val noticeTitle: String,
        val noticeDesc: String,
        val buttonText: String,
        val logoUrl: String
    )
}
