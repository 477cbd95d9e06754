package com.tencent.shiply.integration.module

import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.net.ResHubDefaultDownloadImpl
import com.tencent.rdelivery.reshub.processor.TryPatchProcessor
import com.tencent.rdelivery.reshub.report.ResHubDefaultReportImpl
import com.tencent.shiply.integration.ShiplyIntegrationHelper

/**
 * ResHub 模块管理器
 * 负责 ResHub 的初始化和注入逻辑
 */
internal object ReshubModule {
    
    /**
     * ResHub 实例（懒加载单例）
     */
    private val reshub: IResHub by lazy {
        // The first get() runs initReshub. Params are read only once, so set them before, and a
        // null isDebugPackage is sent as false.
        initReshub()
    }
    
    /**
     * 初始化 ResHub 并返回 IResHub 实例
     *
     * @return ResHub 实例
     */
    private fun initReshub(): IResHub {
        // 构建 ResHubParams
        val resHubParams = ResHubParams(
            bizVersion = ShiplyIntegrationHelper.params.hostAppVersion,
            qImei36 = ShiplyIntegrationHelper.params.deviceId,
            isDebug = ShiplyIntegrationHelper.params.isDebugPackage ?: false,
            customProperties = ShiplyIntegrationHelper.params.customProperties,
            enableAutoCheck = true,
            is64BitCpu = ShiplyIntegrationHelper.params.is64BitCpu,
            deviceModel = ShiplyIntegrationHelper.params.devModel,
            deviceManufacturer = ShiplyIntegrationHelper.params.devManufacturer,
            appChannel = ShiplyIntegrationHelper.params.appChannel ?: "",
            osVersion = ShiplyIntegrationHelper.params.androidSystemVersion,
            customServerUrl = ShiplyIntegrationHelper.params.customServerUrl
        )

        // 初始化 ResHubCenter
        ResHubCenter.init(
            application = ShiplyIntegrationHelper.context,
            params = resHubParams,
            downloadInterface = ResHubDefaultDownloadImpl(),
            reportInterface = ResHubDefaultReportImpl()
        )

        // 不由 ResHub 内部为 RDelivery 初始化 MMKV
        ResHubCenter.setInternalInitMMKVForRDelivery(false)

        // 注入自定义 Processor 到 ResHubCenter
        ResHubCenter.injectProcessor(
            listOf(
                TryPatchProcessor()
            )
        )

        // 注入 logDelegate
        val logDelegate = ShiplyIntegrationHelper.params.logImpl ?: SystemLog()
        // Uses the host logImpl when one is given, else SystemLog, the same choice the RDelivery
        // and RFix modules make.
        ResHubCenter.setLogDelegate(logDelegate)

        // 将 Shiply environment 转换为 ResHub logicEnv
        // 如果为 null，使用默认值 "online"
        val logicEnvForResource = ShiplyIntegrationHelper.params.envId ?: "online"
        val environmentForResource = ShiplyIntegrationHelper.params.envId

        // 根据 environment 设置对应的 logicEnv
        // 如果 environment == "1"，设置 logicEnv="1"
        // 如果 environment == ""，设置 logicEnv="online"
        // 如果 environment == null，使用默认值 "online"
        val resHubLogicEnv = when {
            // Any envId other than null, "" and "1" falls to the else branch and is passed through
            // unchanged: "2" stays "2".
            environmentForResource == ShiplyIntegrationHelper.ENV_TEST -> "1"
            environmentForResource == ShiplyIntegrationHelper.ENV_ONLINE -> "online"
            else -> logicEnvForResource
        }

        // 构建 IResHub 实例
        val reshub = ResHubCenter.getResHub(
            appId = ShiplyIntegrationHelper.params.appId,
            appKey = ShiplyIntegrationHelper.params.appKey,
            logicEnv = resHubLogicEnv
        )
        
        // The instance is requested only after ResHubCenter.init, the MMKV flag, processor
        // injection and the log delegate have all been applied.
        return reshub
    }

    /**
     * 获取 IResHub 实例
     *
     * @return ResHub 实例
     */
    fun get(): IResHub {
        return reshub
    }
}
