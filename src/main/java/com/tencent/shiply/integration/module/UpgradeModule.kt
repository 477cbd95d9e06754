/*
 * Builds and initializes the shared UpgradeManager once, on first access, from the parameters held
 * by ShiplyIntegrationHelper. Callers set the diff mode with initUpgrade and then get the manager
 * with get. The first get runs the lazy initializer, which reads diffType at that moment, so
 * changing diffType after that first get does not affect the manager already set up.
 */
package com.tencent.shiply.integration.module

import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.shiply.integration.ShiplyIntegrationHelper
import com.tencent.shiply.processor.DiffPkgHandler
import com.tencent.shiply.processor.OriginBasePkgFile
import com.tencent.shiply.processor.ZipDataBasePkgFile
import com.tencent.upgrade.bean.UpgradeConfig
import com.tencent.upgrade.core.UpgradeManager

internal object UpgradeModule {

    /**
     * Runs initUpgradeInner once, on the first get call, and keeps the returned manager for every
     * later call.
     */
    private val upgrade by lazy {
        initUpgradeInner()
    }

    var diffType: ShiplyIntegrationHelper.UpgradeDiffType = ShiplyIntegrationHelper.UpgradeDiffType.NONE

    internal fun initUpgradeInner(): UpgradeManager {
        val configBuilder = UpgradeConfig.Builder()
            .apply {
                // Only override the server URL when one is configured
                ShiplyIntegrationHelper.params.customServerUrl?.let {
                    this.customServerUrl(it)
                }
            }
            .appId(ShiplyIntegrationHelper.params.appId)
            .appKey(ShiplyIntegrationHelper.params.appKey)
            .systemVersion(ShiplyIntegrationHelper.params.androidSystemVersion)
            .customParams(ShiplyIntegrationHelper.params.customProperties)
            .internalInitMMKVForRDelivery(false)
            .isDebugPackage(ShiplyIntegrationHelper.params.isDebugPackage ?: false)
            .userId(ShiplyIntegrationHelper.params.userId)
            .appChannel(ShiplyIntegrationHelper.params.appChannel ?: "")
            .devModel(ShiplyIntegrationHelper.params.devModel)
            .devManufacturer(ShiplyIntegrationHelper.params.devManufacturer)
            .printInternalLog(true)
            .customLogger(
                UpgradeLoggerAdapter(ShiplyIntegrationHelper.params.logImpl ?: SystemLog())
            )

        // With NONE the builder gets no diff handler; OriginPackage picks OriginBasePkgFile as the
        // base package, and every other value picks ZipDataBasePkgFile.
        if (diffType != ShiplyIntegrationHelper.UpgradeDiffType.NONE) {
            configBuilder.diffPkgHandler(DiffPkgHandler())
            if (diffType == ShiplyIntegrationHelper.UpgradeDiffType.OriginPackage) {
                configBuilder.basePkgFileForDiffUpgrade(OriginBasePkgFile())
            } else {
                configBuilder.basePkgFileForDiffUpgrade(ZipDataBasePkgFile())
            }
        }

        // Initializes the singleton with the built config; the return below hands back that same
        // singleton.
        UpgradeManager.getInstance().init(
            ShiplyIntegrationHelper.getContext(),
            configBuilder.build()
        )

        return UpgradeManager.getInstance()
    }

    /**
     * Only records the mode and initializes nothing, so it must be called before the first get to
     * take effect.
     */
    fun initUpgrade(diffType: ShiplyIntegrationHelper.UpgradeDiffType) {
        this.diffType = diffType
    }

    fun get(): UpgradeManager {
        return upgrade
    }

}
