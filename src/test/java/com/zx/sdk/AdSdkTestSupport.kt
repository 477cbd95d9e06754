/*
 * Returns the ad SDK's static and singleton state to its starting values before each test. reset
 * points the shiply.server system property at ShiplyServerStub, then clears flags, caches and
 * pending settings through reflection. It also queues the plugin-ready flushes again. await drives
 * the main looper until a condition holds, so callbacks posted by background work get to run. The
 * private helpers at the end reach fields and methods by name.
 */
package com.zx.sdk

import android.app.Application
import android.os.Looper
import com.tencent.mobileyybad.comm.managers.setting.GlobalSetting
import com.tencent.mobileyybad.comm.managers.setting.ProductConfigManager
import com.tencent.mobileyybad.plugin.YYBAdPluginManager
import com.tencent.mobileyybad.plugin.shiply.AppIdProvider
import com.tencent.mobileyybad.plugin.shiply.ReshubShiplyService
import com.tencent.mobileyybad.plugin.shiply.ShiplyPluginInstaller
import com.tencent.mobileyybad.tg.tangram.YYBAdManager
import com.tencent.rdelivery.reshub.stub.ShiplyServerStub
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.Shadows.shadowOf

/** The ad SDK's singletons as in a fresh process (Robolectric keeps statics between tests), on the Shiply stand-in. */
object AdSdkTestSupport {

    @JvmStatic
    fun reset() {
        System.setProperty("shiply.server", ShiplyServerStub.start())
        // null returns the server to its default data, which an earlier test may have replaced
        // with a temp folder.
        ShiplyServerStub.setDataDir(null)
        set(ZxAdSdk::class.java, "initialized", false)
        set(ZxAdSdk::class.java, "config", null)
        ZxRewardAd.globalYybRewardAd = null
        ZxRewardAd.globalLoading = false
        ZxRewardAd.globalAdLoaded = false
        ZxRewardAd.globalExpireTime = 0L
        ZxRewardAd.globalTraceId = null
        set(YYBAdPluginManager::class.java, "classLoader", null)
        set(YYBAdPluginManager::class.java, "pluginVersion", null)
        set(YYBAdManager::class.java, "preInitDone", false, YYBAdManager.getInstance())
        set(YYBAdManager::class.java, "bridge", null, YYBAdManager.getInstance())
        set(AppIdProvider::class.java, "cachedAppId", null)
        (get(AppIdProvider::class.java, "fetching") as AtomicBoolean).set(false)
        set(ShiplyPluginInstaller::class.java, "service", null)
        (get(ShiplyPluginInstaller::class.java, "installing") as AtomicBoolean).set(false)
        set(ReshubShiplyService::class.java, "resHubInitialized", false)
        set(GlobalSetting::class.java, "bridge", null)
        set(GlobalSetting::class.java, "shiplyDeviceId", null)
        (get(GlobalSetting::class.java, "staging") as MutableList<*>).clear()
        set(ProductConfigManager::class.java, "bridge", null)
        set(ProductConfigManager::class.java, "pendingSnapshot", null)
        // what their init blocks registered once: the flush when the plugin becomes ready
        YYBAdPluginManager.runWhenReady { call(GlobalSetting::class.java, GlobalSetting, "flushStaging") }
        // Settings staged before the plugin is ready depend on these two flushes to reach it.
        YYBAdPluginManager.runWhenReady { call(ProductConfigManager::class.java, ProductConfigManager, "flushPending") }
    }

    /** The config AppActivity.doInitZxAdSdk builds (busid, scene, count and disablePersonalRcmd of sdkCustomAction 6). */
    @JvmStatic
    fun appActivityConfig(app: Application, busid: String = "default"): ZxAdConfig = ZxAdConfig.Builder()
        .setBusid(busid).setDebug(false).setOaid("").setScene(14).setCount(1).setBidFloor(0)
        .setAllowList(ArrayList()).setBlockList(ArrayList()).setQuery("").setAppBundle(app.packageName)
        .setAppVer("1.0.0").setDisablePersonalRecommend(false).build()

    /** Runs the main looper until [done] holds (10 s at most). */
    @JvmStatic
    fun await(done: () -> Boolean) {
        // The deadline is 10 000 ms; once it passes with done still false, check throws
        // IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs callbacks already posted to the main looper, and the short sleep gives
            // background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One last idle runs whatever was posted after done became true, which is why await { true
        // } is enough to drain the looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * getDeclaredField finds only fields declared on c itself, not inherited ones, and
     * isAccessible lets private fields be read and written.
     */
    private fun field(c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }
    private fun get(c: Class<*>, name: String): Any? = field(c, name).get(null)
    private fun set(c: Class<*>, name: String, value: Any?, target: Any? = null) = field(c, name).set(target, value)
    /**
     * Handles only no-argument methods; target is the object, such as GlobalSetting, on which the
     * method runs.
     */
    private fun call(c: Class<*>, target: Any, name: String) = c.getDeclaredMethod(name).apply { isAccessible = true }.invoke(target)
}
