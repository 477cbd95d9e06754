/*
 * Gathers the environment values needed to build the remote plugin service: the host version name,
 * a device id, the debuggable flag and an extra variant map. It also provides a masking helper for
 * logging ids. Each lookup catches failures and returns a fallback instead of throwing, so
 * resolveService can build the service without guarding each value.
 */
package com.tencent.mobileyybad.plugin.shiply

import android.content.Context
import android.os.Build
import com.tencent.mobileyybad.comm.log.YYBAdLog
import com.tencent.mobileyybad.comm.managers.setting.GlobalSetting

/**
 * Shiply 集成工具类。
 *
 * 封装宿主版本号 / deviceId 等环境信息以及业务自定义 Variants 的构造逻辑，
 * 让 [ShiplyPluginInstaller] 只关注"拉插件 → 注入"的主流程。
 *
 * 任何取值失败都不会抛出，只会兜底为默认值。
 */
internal object ShiplyUtils {

private const val TAG = "YYBAd-ShiplyUtils"

    /**
     * 读取宿主 APK 的 versionName；读取失败或为空时兜底为 SDK 版本号。
     */
    fun resolveHostAppVersion(context: Context): String {
        return try {
            val pm = context.packageManager
            val pkg = context.packageName
            val info = pm.getPackageInfo(pkg, 0)
            // A null or blank versionName gives "8.885.4690006". A package lookup that throws
            // takes the catch path and returns the same value.
            info.versionName?.takeIf { it.isNotBlank() } ?: "8.885.4690006"
        } catch (t: Throwable) {
            "8.885.4690006"
        }
    }

    /**
     * 解析 deviceId：
     * 1. 优先读 [GlobalSetting] 中注入的 deviceId；
     * 2. 若为空则兜底为 `Build.FINGERPRINT`（仍为空时为 `"unknown"`），并在 log 中告警。
     */
    fun resolveDeviceId(context: Context): String {
        // runCatching turns a throw from GlobalSetting into null. Both that case and a blank id
        // fall through to the fingerprint fallback.
        val injected = runCatching {
            GlobalSetting.getShiplyDeviceId()
        }.getOrElse {
            YYBAdLog.w(
                TAG,
                "resolveDeviceId: read injected deviceId failed -> ${it.message}"
            )
            null
        }
        if (!injected.isNullOrBlank()) {
            YYBAdLog.i(
                TAG,
                "resolveDeviceId: bound deviceId=$injected"
            )
            return injected
        }
        val fallback = Build.FINGERPRINT?.takeIf { it.isNotBlank() } ?: "unknown"
        YYBAdLog.w(
            TAG,
            "resolveDeviceId: no injected deviceId, fallback=$fallback"
        )
        return fallback
    }

    /** 判断宿主是否为 debuggable（读 ApplicationInfo.flags，兼容无 BuildConfig 场景）。 */
    fun isDebuggable(context: Context): Boolean = try {
        // Reads the flag from the installed host's ApplicationInfo, so it reflects the actual
        // build rather than a BuildConfig constant.
        val appInfo = context.applicationInfo
        (appInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
    } catch (_: Throwable) {
        false
    }

    /**
     * 构造给 ReshubShiplyService 的 extraVariants，自动注入 `sdk_version`（硬编码为当前 SDK 版本号）。
     */
    fun buildExtraVariants(): Map<String, String> = mapOf(
        "sdk_version" to "8.885.4690006"
    )

    /** 脱敏辅助：只在日志中展示前后各 4 位，避免敏感 ID 裸露。 */
    fun maskForLog(value: String): String {
        // For example, "ABCDEFGHIJ" (10 characters) becomes "ABCD***GHIJ". Values of 8 characters
        // or fewer become "***", so no part of them is shown.
        if (value.length <= 8) return "***"
        return value.substring(0, 4) + "***" + value.substring(value.length - 4)
    }
}
