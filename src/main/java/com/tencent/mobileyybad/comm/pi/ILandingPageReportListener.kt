/*
 * The host receives landing-page reports as LandingPageReportModel objects.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 落地页行为上报
 */
interface ILandingPageReportListener {
    fun onReport(model: LandingPageReportModel)
}
