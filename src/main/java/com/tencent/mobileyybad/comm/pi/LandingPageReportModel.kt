package com.tencent.mobileyybad.comm.pi

/**
 * 落地页上报数据模型
 */
data class LandingPageReportModel(
    val url: String,
    val eventId: Int,
    val adId: String,
    val traceId: String,
    val destType: Int,
    val timeStamp: Long
)
