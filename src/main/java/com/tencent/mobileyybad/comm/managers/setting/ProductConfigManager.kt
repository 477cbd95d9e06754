/*
 * Copies the current HostProductConfig values into a map and hands it to a bridge object that is
 * created by class name through YYBAdPluginManager. sync builds the map and looks up the bridge.
 * If the bridge cannot be obtained, sync stores the map in pendingSnapshot instead. The object's
 * initializer registers flushPending with runWhenReady, so a stored map is applied later through
 * the same lookup. Both bridge and pendingSnapshot are volatile, because sync callers and the
 * readiness callback read and write them.
 */
package com.tencent.mobileyybad.comm.managers.setting

import com.tencent.mobileyybad.comm.log.YYBAdLog
import com.tencent.mobileyybad.plugin.YYBAdPluginManager
import com.tencent.mobileyybad.plugin.bridge.ProductConfigBridge
import com.tencent.mobileyybad.plugin.bridge.ProductConfigFactoryBridge

/**
 * 产品配置管理器 - 负责将 [HostProductConfig] 的配置同步给插件
 *
 * 通过 [ProductConfigFactoryBridge.create] 获取 [ProductConfigBridge]，
 * 再以 [ProductConfigBridge.apply] 传入配置快照 Map。
 *
 * 延迟初始化：
 *   - 如果 sync 时取不到 [bridge]，暂存快照 [pendingSnapshot]
 *   - 监听 [YYBAdPluginManager.runWhenReady]，就绪后 [flushPending] 应用快照
 */
object ProductConfigManager {

    private const val TAG = "ProductConfigManager"

    /**
     * The instance created from this name must implement ProductConfigFactoryBridge. Otherwise
     * obtainBridge returns null and caches nothing.
     */
    private const val FACTORY_CLASS_NAME =
        "com.tencent.mobileyybad.plugin.main.setting.ProductConfigFactory"

    /**
     * Once set, this is never cleared, so every later lookup reuses the first bridge created.
     */
    @Volatile private var bridge: ProductConfigBridge? = null
    /**
     * A null value means no map is waiting to be applied.
     */
    @Volatile private var pendingSnapshot: Map<String, Any?>? = null

    init {
        // This runs once, the first time the object is accessed, so the callback is registered
        // before any sync can stage a map.
        YYBAdPluginManager.runWhenReady { flushPending() }
    }

    /**
     * 获取 bridge 实例：缓存命中直接返回；未命中则尝试 newInstance，
     * 结果不是 [ProductConfigFactoryBridge] 时返回 null。
     */
    private fun obtainBridge(): ProductConfigBridge? {
        // This is a lock-free fast path for the common case where a bridge is already cached.
        bridge?.let { return it }
        synchronized(this) {
            // The check is repeated under the lock so two threads racing past the first check do
            // not both create a bridge.
            bridge?.let { return it }
            val raw = YYBAdPluginManager.newInstance(FACTORY_CLASS_NAME)
            // For a null or wrong-typed instance, nothing is cached, so a later call tries
            // creation again.
            val factory = raw as? ProductConfigFactoryBridge ?: return null
            return factory.create().also { bridge = it }
        }
    }

    /**
     * 将 pendingSnapshot 刷给 plugin；obtainBridge 为 null 时直接返回，保留快照。
     */
    private fun flushPending() {
        val snapshot = pendingSnapshot ?: return
        // If no bridge exists yet, the staged map is kept for a later attempt.
        val b = obtainBridge() ?: return
        runCatching { b.apply(snapshot) }.onFailure {
            YYBAdLog.e(TAG, "flushPending failed", it)
        }
        // This is cleared even when apply threw at 53, so a failed apply is logged but not
        // retried.
        pendingSnapshot = null
    }

    /**
     * 将 HostProductConfig 中的配置同步到 plugin。
     */
    @JvmStatic
    fun sync() {
        val snapshot = takeSnapshot()
        val b = obtainBridge()
        if (b != null) {
            runCatching { b.apply(snapshot) }.onFailure {
                YYBAdLog.e(TAG, "sync failed", it)
            }
        } else {
            // Each staging replaces the previous map. For example, after two syncs before the
            // bridge exists, only the second map is applied.
            pendingSnapshot = snapshot
            YYBAdLog.i(TAG, "sync staged (plugin not ready yet)")
        }
    }

    /**
     * 抓取 HostProductConfig 当前所有字段为 Map。
     */
    private fun takeSnapshot(): Map<String, Any?> = mapOf(
        "testAdCgiOn" to HostProductConfig.testAdCgiOn,
        "testControlServerOn" to HostProductConfig.testControlServerOn,
        "testReportOn" to HostProductConfig.testReportOn,
        "autoAdCgiOn" to HostProductConfig.autoAdCgiOn,
        "autoControlServerOn" to HostProductConfig.autoControlServerOn,
        "hippyAbilityOn" to HostProductConfig.hippyAbilityOn,
        "testHippyJsBundleServerOn" to HostProductConfig.testHippyJsBundleServerOn,
        "testHippyTemplateServerOn" to HostProductConfig.testHippyTemplateServerOn,
        "dynamicWidgetTemplateTestEnvOn" to HostProductConfig.dynamicWidgetTemplateTestEnvOn,
        "hippyDebugModeOn" to HostProductConfig.hippyDebugModeOn,
        "dynamicLocalEnvOn" to HostProductConfig.dynamicLocalEnvOn,
        "testHippyMockData" to HostProductConfig.testHippyMockData,
        "mockAppName" to HostProductConfig.mockAppName,
        "isMockAppName" to HostProductConfig.isMockAppName,
        "mockAppVersion" to HostProductConfig.mockAppVersion,
        "isMockAppVersion" to HostProductConfig.isMockAppVersion,
        "enableLgtEngineDebugIpAddress" to HostProductConfig.enableLgtEngineDebugIpAddress,
        "lightEngineDebugIpAddress" to HostProductConfig.lightEngineDebugIpAddress,
        "enableLgtEngineDebugPort" to HostProductConfig.enableLgtEngineDebugPort,
        "lightEngineDebugPort" to HostProductConfig.lightEngineDebugPort,
        "enableLgtEngineDebugVendorJsPath" to HostProductConfig.enableLgtEngineDebugVendorJsPath,
        "lightEngineDebugVendorJsPath" to HostProductConfig.lightEngineDebugVendorJsPath,
        "enableLgtEngineDebugIndexJsPath" to HostProductConfig.enableLgtEngineDebugIndexJsPath,
        "lightEngineDebugIndexJsPath" to HostProductConfig.lightEngineDebugIndexJsPath,
        "enableLgtEngineDebugTemplatePath" to HostProductConfig.enableLgtEngineDebugTemplatePath,
        "lightEngineDebugTemplatePath" to HostProductConfig.lightEngineDebugTemplatePath
    )
}
