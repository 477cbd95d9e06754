/*
 * Holds the read-only parameter set that ShiplyIntegrationHelper.initialize stores and getParams
 * returns. Callers fill the mutable Builder, either through chained setters or by assigning its
 * public vars, and then call build. The constructor copies every value into read-only properties
 * at that moment. Later changes to the Builder, including its property map, do not reach a
 * ShiplyParams that was already built.
 */
package com.tencent.shiply.integration

import com.tencent.raft.standard.log.IRLog

/**
 * Shiply 集成参数
 * 所有能力（Upgrade / RFix / RDelivery）均统一使用此参数与 [ShiplyIntegrationHelper.initialize] 初始化。
 */
class ShiplyParams private constructor(builder: Builder) {
    /** 业务 APPID */
    val appId: String = builder.appId

    /** 业务 APPKEY */
    val appKey: String = builder.appKey

    /** 设备 ID */
    val deviceId: String = builder.deviceId

    /** 用户 ID */
    val userId: String = builder.userId

    /** 自定义属性，如 "stage_env": "beta" */
    val customProperties: Map<String, String> = builder.customProperties.toMap()

    /** 设备型号 */
    val devModel: String = builder.devModel

    /** 设备厂商 */
    val devManufacturer: String = builder.devManufacturer

    /** App 版本号（如 1.2.1） */
    val hostAppVersion: String = builder.hostAppVersion

    /** Android 系统版本 */
    val androidSystemVersion: String = builder.androidSystemVersion

    /** 是否为 debug 包（可为 null） */
    val isDebugPackage: Boolean? = builder.isDebugPackage

    /** 可选：自定义服务器地址 */
    val customServerUrl: String? = builder.customServerUrl

    /** 可选：应用渠道标识 */
    val appChannel: String? = builder.appChannel

    /** 是否由本模块侧初始化 MMKV（false 时需宿主提前初始化）默认 true */
    val internalInitMMKV: Boolean  = builder.internalInitMMKV

    /** 自定义日志实现 */
    val logImpl: IRLog? = builder.logImpl

    /** 环境 ID */
    val envId: String? = builder.envId

    /** 是否为 64 位 CPU（可为 null） */
    val is64BitCpu: Boolean? = builder.is64BitCpu

    /**
     * Unset strings keep their empty defaults and nullable options stay null. Build runs no
     * validation, so values that were never set pass through unchanged.
     */
    class Builder {
        var appId: String = ""
        var appKey: String = ""
        var deviceId: String = ""
        var userId: String = ""
        var customProperties: MutableMap<String, String> = mutableMapOf()
        var devModel: String = ""
        var devManufacturer: String = ""
        var hostAppVersion: String = ""
        var androidSystemVersion: String = ""
        var isDebugPackage: Boolean? = null
        var customServerUrl: String? = null
        var appChannel: String? = null
        /**
         * Defaults to true, so ShiplyIntegrationHelper.initialize calls MMKV.initialize unless the
         * host turns this off and initializes MMKV itself.
         */
        var internalInitMMKV: Boolean = true
        var logImpl: IRLog? = null
        var envId: String? = null
        var is64BitCpu: Boolean? = null

        /**
         * Each setter assigns its var and returns this same Builder through apply, so calls can be
         * chained before build.
         */
        fun appId(appId: String) = apply { this.appId = appId }
        fun appKey(appKey: String) = apply { this.appKey = appKey }
        fun deviceId(deviceId: String) = apply { this.deviceId = deviceId }

        fun userId(userId: String) = apply { this.userId = userId }
        /**
         * Merges into the existing map rather than replacing it. Repeated calls therefore
         * accumulate entries, and a duplicate key takes the value from the latest call.
         */
        fun customProperties(properties: Map<String, String>) = apply {
            this.customProperties.putAll(properties)
        }

        fun devModel(model: String) = apply { this.devModel = model }
        fun devManufacturer(manufacturer: String) = apply { this.devManufacturer = manufacturer }
        fun hostAppVersion(version: String) = apply { this.hostAppVersion = version }
        fun androidSystemVersion(version: String) = apply { this.androidSystemVersion = version }
        /**
         * Takes a non-null value, so once this method sets the option, it can only return to null
         * by assigning the public var directly.
         */
        fun isDebugPackage(debug: Boolean) = apply { this.isDebugPackage = debug }
        fun customServerUrl(url: String?) = apply { this.customServerUrl = url }
        fun appChannel(channel: String?) = apply { this.appChannel = channel }
        fun internalInitMMKV(init: Boolean) = apply { this.internalInitMMKV = init }
        fun logImpl(logger: IRLog) = apply { this.logImpl = logger }
        fun envId(envId: String?) = apply { this.envId = envId }
        fun is64BitCpu(is64BitCpu: Boolean?) = apply { this.is64BitCpu = is64BitCpu }

        /**
         * Each call creates a new snapshot. The constructor copies customProperties with toMap, so
         * one Builder can produce several independent ShiplyParams.
         */
        fun build(): ShiplyParams {
            return ShiplyParams(this)
        }
    }
}
