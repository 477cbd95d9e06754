/*
 * Initializes RFix once, on first access, from an ApplicationLike and an optional listener
 * recorded by initRFix, plus the host params from ShiplyIntegrationHelper. initRFix only stores
 * its arguments. get reads the rfix lazy, which routes RFix logging to the host log or SystemLog,
 * reads the rFixInitParams snapshot, calls RFixInitializer.initialize and returns
 * RFix.getInstance(). initRFix must run before the first get, or the check throws
 * IllegalStateException. Calling initRFix after the first successful get does not change the
 * instance already built.
 */
package com.tencent.shiply.integration.module

import com.tencent.raft.standard.log.IRLog
import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rfix.entry.RFixApplicationLike
import com.tencent.rfix.lib.RFix
import com.tencent.rfix.lib.RFixInitializer
import com.tencent.rfix.lib.RFixListener
import com.tencent.rfix.lib.RFixParams
import com.tencent.rfix.loader.log.RFixLog
import com.tencent.shiply.integration.ShiplyIntegrationHelper

/**
 * RFix 模块管理器
 * 负责 RFix 的初始化
 */
internal object RFixModule {

    /**
     * Stays null until initRFix runs, and is read only when rFixInitParams is first built.
     */
    private var rFixAppLike: RFixApplicationLike? = null

    private var rFixListener: RFixListener? = null

    private val rFixInitParams: Triple<RFixApplicationLike, RFixParams, RFixListener?> by lazy {
        // If this check throws, both lazies stay uninitialized, so a later get made after initRFix
        // can still succeed.
        check(rFixAppLike != null) { "Must call initRFix() first" }
        // Captures the ApplicationLike, freshly built params and listener together, once.
        Triple(rFixAppLike!!, createRFixParams(), rFixListener)
    }

    /**
     * 记录 RFix 初始化所需的 ApplicationLike 与监听器，需在 [get] 之前调用。
     */
    fun initRFix(applicationLike: RFixApplicationLike, listener: RFixListener? = null) {
        rFixAppLike = applicationLike
        rFixListener = listener
    }

    /**
     * RFix 模块实例（懒加载单例）
     */
    private val rfix: RFix by lazy {
        initRFixInner()
    }

    fun get(): RFix = rfix

    /**
     * 生成 RFix 初始化参数：把 ShiplyParams 的相关字段搬运到 RFixParams。
     */
    private fun createRFixParams(): RFixParams {
        // appId and appKey go to the constructor. A null appChannel becomes an empty string, and
        // customServerUrl is set only when it is non-null.
        val rFixParams = RFixParams(ShiplyIntegrationHelper.params.appId, ShiplyIntegrationHelper.params.appKey).apply {
            setDeviceId(ShiplyIntegrationHelper.params.deviceId)
            setUserId(ShiplyIntegrationHelper.params.userId)
            // 不由 RFix 内部初始化 MMKV
            setInitMMKVInternal(false)
            setAppVersion(ShiplyIntegrationHelper.params.hostAppVersion)
            setDeviceModel(ShiplyIntegrationHelper.params.devModel)
            setDeviceManufacturer(ShiplyIntegrationHelper.params.devManufacturer)
            setAppChannel(ShiplyIntegrationHelper.params.appChannel ?: "")
            ShiplyIntegrationHelper.params.customServerUrl?.let { setCustomServerUrl(it) }
            // Every customProperties entry is copied across, in the map's iteration order.
            for ((k, v) in ShiplyIntegrationHelper.params.customProperties) {
                setCustomProperty(k, v)
            }
        }
        return rFixParams
    }

    /**
     * 初始化 RFix 内部实现。宿主在调用 [initRFix] 后 [get] 才能拿到实例。
     */
    private fun initRFixInner(): RFix {
        // 在 RFixInitializer.initialize 之前把日志路由到宿主
        val logImpl: IRLog = ShiplyIntegrationHelper.params.logImpl ?: SystemLog()
        RFixLog.setLogImpl(RFixLoggerAdapter(logImpl))

        // Reading rFixInitParams here is the point where a missing initRFix call fails.
        val (appLike, rFixParams, listener) = rFixInitParams
        RFixInitializer.initialize(appLike, rFixParams, listener)

        // The instance returned is the library's own singleton, not one built in this method.
        return RFix.getInstance()
    }
}
