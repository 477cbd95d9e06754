/*
 * Builds one RDelivery client on first use from the host parameters and context held by
 * ShiplyIntegrationHelper, and hands it out through get. The lazy property holds off initRdelivery
 * until the first get call. ShiplyIntegrationHelper.params and context must therefore be set
 * before that call, and later changes to params are not picked up. initRdelivery copies the params
 * into an RDeliverySetting, chooses the host log or SystemLog, assembles the network, storage,
 * handler and log dependencies, and passes all three to RDelivery.create.
 */
package com.tencent.shiply.integration.module

import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.dependencyimpl.HandlerTask
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.MmkvStorage
import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.shiply.integration.ShiplyIntegrationHelper

/**
 * RDelivery 模块管理器
 * 负责 RDelivery 的初始化和依赖注入（内部实现细节）
 */
internal object RDeliveryModule {
    
    /**
     * RDelivery 实例（延迟初始化）
     */
    private val rdelivery: RDelivery by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first calls build only one
        // instance. If initRdelivery throws, nothing is cached and the next get tries again.
        initRdelivery()
    }
    
    /**
     * 初始化 RDelivery
     *
     * @return RDelivery 实例
     */
    private fun initRdelivery(): RDelivery {
        // Detail logging is always enabled, whatever isDebugPackage says. A null appChannel is
        // sent as an empty string. customServerUrl is set only when it is non-null, so otherwise
        // the builder keeps its own value.
        val rDeliverySetting = RDeliverySetting.Builder()
            .setUserId(ShiplyIntegrationHelper.params.userId)
            .setAppId(ShiplyIntegrationHelper.params.appId)
            .setAppKey(ShiplyIntegrationHelper.params.appKey)
            .setLogicEnvironment(ShiplyIntegrationHelper.params.envId)
            .setHostAppVersion(ShiplyIntegrationHelper.params.hostAppVersion)
            .setIsDebugPackage(ShiplyIntegrationHelper.params.isDebugPackage)
            .setQimei(ShiplyIntegrationHelper.params.deviceId)
            .setEnableDetailLog(true)
            .setIsDebugPackage(ShiplyIntegrationHelper.params.isDebugPackage)
            .setDevModel(ShiplyIntegrationHelper.params.devModel)
            .setDevManufacturer(ShiplyIntegrationHelper.params.devManufacturer)
            .setAndroidSystemVersion(ShiplyIntegrationHelper.params.androidSystemVersion)
            .setAppChannel(ShiplyIntegrationHelper.params.appChannel ?: "")
            .setIs64BitCpu(ShiplyIntegrationHelper.params.is64BitCpu)
            .apply {
                // 传递 customServerUrl（如果提供了）
                ShiplyIntegrationHelper.params.customServerUrl?.let { customServerUrl ->
                    setCustomServerUrl(customServerUrl)
                }
            }
            .build()

        // 依赖注入：直接使用 rdelivery-sdk 的默认实现
        // 使用宿主提供的 logImpl（如果提供了），否则使用 rdelivery-sdk 的默认实现
        val logDelegate = ShiplyIntegrationHelper.params.logImpl
            ?: SystemLog()  // 默认使用 SystemLog
        
        // All four dependencies are created here, inside the lazy initializer, so each is built
        // once per process. Only the log delegate can come from the host.
        val dependencyInjector = DependencyInjector(
            network = HttpsURLConnectionNetwork(ShiplyIntegrationHelper.context),
            storageFactory = MmkvStorage.MmkvStorageFactory(),
            mainHandler = HandlerTask(),
            logDelegate = logDelegate
        )

        return RDelivery.create(ShiplyIntegrationHelper.context, rDeliverySetting, dependencyInjector)
    }
    
    /**
     * 获取 RDelivery 实例（返回类型为 rdelivery-sdk 的类型）
     *
     * @return RDelivery 实例
     */
    fun get(): RDelivery {
        // The first call to this method triggers initRdelivery through the lazy property.
        return rdelivery
    }
}
