// Stand-in for the ResHub SDK (not served): init parameters; customServerUrl overrides the server.
package com.tencent.rdelivery.reshub.api

class ResHubParams(
    val bizVersion: String,
    val qImei36: String,
    val isDebug: Boolean = false,
    val customProperties: Map<String, String>? = null,
    val customServerUrl: String? = null,
    val enableAutoCheck: Boolean = false,
    val is64BitCpu: Boolean? = null,
    val deviceModel: String = "",
    val deviceManufacturer: String = "",
    val appChannel: String = "",
    val osVersion: String = "",
)
