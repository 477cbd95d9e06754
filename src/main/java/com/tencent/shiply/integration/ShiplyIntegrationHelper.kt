package com.tencent.shiply.integration

import android.app.Application

import com.tencent.mmkv.MMKV
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rfix.entry.RFixApplicationLike
import com.tencent.rfix.lib.RFix
import com.tencent.rfix.lib.RFixListener
import com.tencent.shiply.integration.module.RDeliveryModule
import com.tencent.shiply.integration.module.RFixModule
import com.tencent.shiply.integration.module.ReshubModule
import com.tencent.shiply.integration.module.UpgradeModule
import com.tencent.upgrade.core.UpgradeManager

/**
 * Shiply 集成工具类：对外提供能力接口。
 *
 * 各能力由独立模块管理（RDeliveryModule、UpgradeModule、RFixModule、ReshubModule），
 * 本 Helper 仅负责 init：设置 context/params 并（可选）初始化 MMKV，再委托各 Module 完成能力初始化。
 */
object ShiplyIntegrationHelper {
    /**
     * Both are lateinit, so the getters throw UninitializedPropertyAccessException until
     * initialize has run.
     */
    internal lateinit var context: Application
    internal lateinit var params: ShiplyParams

    fun getContext(): Application = context

    fun getParams(): ShiplyParams = params

    /**
     * 初始化 Shiply Helper
     * @param context Application 实例
     * @param params Shiply 参数（通过 ShiplyParams.Builder() 创建）
     */
    fun initialize(context: Application, params: ShiplyParams) {
        // Context and params are stored before MMKV setup, and a second initialize call replaces
        // both.
        this.context = context
        this.params = params

        // 可选：初始化 MMKV
        if (params.internalInitMMKV) {
            // Runs only when internalInitMMKV is true. With false, MMKV must already be
            // initialized by the host before any module uses it.
            MMKV.initialize(context)
        }
    }

    // ========== RDelivery 能力 ==========

    fun getRdeliveryInstance(): RDelivery = RDeliveryModule.get()

    // ========== ResHub 能力 ==========

    fun getReshubInstance(): IResHub = ReshubModule.get()

    // ========== Upgrade 能力 ==========

    fun initUpgrade(diffType: UpgradeDiffType) = UpgradeModule.initUpgrade(diffType)

    fun getUpgradeInstance(): UpgradeManager = UpgradeModule.get()

    // ========== RFix 能力 ==========

    fun initRFix(applicationLike: RFixApplicationLike, listener: RFixListener? = null) =
        RFixModule.initRFix(applicationLike, listener)

    fun getRFixInstance(): RFix = RFixModule.get()

    /**
     * Upgrade 支持的差量升级类型
     */
    enum class UpgradeDiffType {
        /** 不使用差量升级 */
        NONE,

        /** 差量升级：需要拼接 originPackage 和 channel */
        OriginPackage,

        /** 差量升级：只需要拼接 originPackage */
        OriginPackageWithoutChannel,
    }

    /** 在线环境 ID */
    const val ENV_ONLINE = ""

    /** 测试环境 ID */
    const val ENV_TEST = "1"
}
