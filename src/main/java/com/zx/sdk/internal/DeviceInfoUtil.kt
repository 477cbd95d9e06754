/*
 * Pairs the caller's oaid with the device's Build.BRAND and Build.MODEL, and puts "unknown" in
 * place of either value when it is null.
 */
package com.zx.sdk.internal

import android.os.Build

object DeviceInfoUtil {
    data class DeviceInfoResult(
        val oaid: String,
        val brand: String,
        val model: String
    )

    /**
     * 获取设备信息
     */
    fun getDeviceInfo(oaid: String): DeviceInfoResult {
        // 获取 brand 和 model
        val brand = Build.BRAND ?: "unknown"
        val model = Build.MODEL ?: "unknown"

        return DeviceInfoResult(
            oaid = oaid,
            brand = brand,
            model = model
        )
    }
}
