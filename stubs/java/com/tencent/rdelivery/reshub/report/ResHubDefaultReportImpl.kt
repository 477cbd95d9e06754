// Stand-in for the ResHub SDK's default report implementation (not served): only handed to ResHubCenter.init.
package com.tencent.rdelivery.reshub.report

class ResHubDefaultReportImpl
