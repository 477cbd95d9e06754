/*
 * Drives ZxAdSdk.init with the app activity's config and checks the whole start-up. The SDK
 * fetches the appId from Shiply config, downloads the plugin and makes it active, initialises the
 * plugin, and reports the outcome once through ZxInitListener. Every test starts from
 * AdSdkTestSupport.reset and uses the server's default data unless it swaps in its own folder.
 * Other cases check the order of preInit failures, the refusals without preInit or without an
 * Application context, settings staged before the plugin is ready, and how local plugin files are
 * chosen when the server has none.
 */
package com.zx.sdk

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import com.tencent.mobileyybad.comm.managers.setting.GlobalSetting
import com.tencent.mobileyybad.comm.managers.setting.HostProductConfig
import com.tencent.mobileyybad.comm.managers.setting.ProductConfigManager
import com.tencent.mobileyybad.comm.managers.status.DeviceInfoSetting
import com.tencent.mobileyybad.plugin.LocalPluginResolver
import com.tencent.mobileyybad.plugin.YYBAdPluginManager
import com.tencent.mobileyybad.plugin.main.setting.ProductConfigFactory
import com.tencent.mobileyybad.plugin.shiply.ShiplyPluginInstaller
import com.tencent.mobileyybad.tg.tangram.YYBAdManager
import com.tencent.mobileyybad.tg.tangram.YYBAdManagerListener
import com.tencent.mobileyybad.tg.tangram.YYBAdPreInitListener
import com.tencent.rdelivery.reshub.stub.ShiplyServerStub
import java.io.File
import java.nio.file.Files
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZxAdSdkInitTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Each listener call adds one entry, so a list of exactly one element shows that init reported
     * exactly once.
     */
    private val results = mutableListOf<String>()
    private val listener = object : ZxInitListener {
        override fun onSuccess() { results += "ok" }
        override fun onError(errorCode: Int, errorMsg: String) { results += "error $errorCode" }
    }
    /**
     * The plugin file in the server's default data; tests compare the installed copy against its
     * bytes and copy it into their own data folders.
     */
    private val plugin = File("stubs/data/shiply/YOUR_SHIPLY_APP_ID/ams_ad_plugin_res/3.apk")

    @Before
    fun setUp() = AdSdkTestSupport.reset()

    private fun initAsAppActivity(context: Context = app) =
        ZxAdSdk.init(context, AdSdkTestSupport.appActivityConfig(app, "puzzle"), listener)

    /** A Shiply data folder with the appId config [config] and, if [withPlugin], the plugin. */
    private fun shiplyData(config: String, withPlugin: Boolean): File {
        // A new temp folder for each call, so plugin.copyTo never finds an existing target.
        val root = Files.createTempDirectory(app.cacheDir.toPath(), "shiply").toFile()
        // The appId config is a JSON object keyed by package name, as the tests below write it.
        File(root, "YOUR_RESHUB_APP_ID/ams_ad_appid_config").apply { mkdirs() }.resolve("1.json").writeText(config)
        if (withPlugin) plugin.copyTo(File(root, "YOUR_SHIPLY_APP_ID/ams_ad_plugin_res/3.apk"))
        return root
    }

    @Test
    fun initFetchesAppIdAndPluginThenInitsThePlugin() {
        initAsAppActivity()
        AdSdkTestSupport.await { results.isNotEmpty() }

        assertEquals(listOf("ok"), results)
        assertTrue(ZxAdSdk.isInitialized)
        assertEquals("1208340661", YYBAdManager.getAppId())
        // The reported plugin version matches the 3.apk that the server holds.
        assertEquals("3", YYBAdManager.getPluginVersion())
        val active = File(app.filesDir, "yyb_ad_plugin/" + LocalPluginResolver.ACTIVE_PLUGIN_NAME)
        // The active plugin in filesDir is a byte-for-byte copy of the downloaded file.
        assertArrayEquals(plugin.readBytes(), active.readBytes())
        val info = JSONObject(ZxAdSdk.getRewardSdkInfo()!!)
        assertEquals("com.zx.puzzlegame.duola", info.getString("package"))
        assertEquals("1208340661", info.getString("app_id"))

        // a second preInit finds both parts at hand and reports once
        var reports = 0
        // With the appId and plugin already in place, a second preInit must call onSuccess once;
        // any onError adds 100, so a wrong mix of calls cannot also total 1.
        YYBAdManager.getInstance().preInit(app, object : YYBAdPreInitListener {
            override fun onSuccess() { reports++ }
            override fun onError(errCode: Int) { reports += 100 }
        })
        // done is already true here, so the call only drains the main looper once.
        AdSdkTestSupport.await { true }
        assertEquals(1, reports)
    }

    @Test
    fun preInitFailsOnAppIdFirstThenOnPlugin() {
        // neither the package's appId nor the plugin: the appId is reported
        ShiplyServerStub.setDataDir(shiplyData("{\"com.other.game\": \"1\"}", withPlugin = false))
        initAsAppActivity()
        AdSdkTestSupport.await { results.isNotEmpty() }
        assertEquals(listOf("error 1"), results)

        // The SDK state is reset so the second attempt starts again from the beginning.
        AdSdkTestSupport.reset()
        // Now the appId is found but no plugin exists, so the error moves on to the next step: 2
        // after 1.
        ShiplyServerStub.setDataDir(shiplyData("{\"com.zx.puzzlegame.duola\": \"77\"}", withPlugin = false))
        results.clear()
        initAsAppActivity()
        AdSdkTestSupport.await { results.isNotEmpty() }
        assertEquals(listOf("error 2"), results)
        assertEquals(false, ZxAdSdk.isInitialized)
    }

    @Test
    fun initRefusesWithoutPreInitOrApplication() {
        var code = 0
        // init without a prior preInit reports code 3 through the listener.
        YYBAdManager.getInstance().init(app, object : YYBAdManagerListener {
            override fun onSuccess() { code = 99 }
            override fun onError(errCode: Int) { code = errCode }
        })
        AdSdkTestSupport.await { code != 0 }
        assertEquals(3, code)

        // A context whose getApplicationContext is not an Application makes init refuse with -1;
        // the assert follows with no await, so the refusal is reported before init returns.
        initAsAppActivity(object : ContextWrapper(app) {
            override fun getApplicationContext(): Context = this
        })
        assertEquals(listOf("error -1"), results)
    }

    @Test
    fun settingsMadeBeforeThePluginReachItWhenReady() {
        GlobalSetting.setDeviceInfoSetting(DeviceInfoSetting().apply { restoreFrom(mapOf(110 to "dev-42", 1 to "x")) })
        HostProductConfig.lightEngineDebugPort = 8080
        ProductConfigManager.sync()
        // Before the plugin is ready the setting is only staged, so the getter still returns null.
        assertNull(GlobalSetting.getDeviceInfoSetting())

        var installed: Boolean? = null
        // install makes the plugin ready, which runs the flushes that reset registered and hands
        // over both staged values.
        ShiplyPluginInstaller.install(app) { ok, _ -> installed = ok }
        AdSdkTestSupport.await { installed != null }

        assertEquals(true, YYBAdPluginManager.isReady)
        assertEquals(mapOf(110 to "dev-42", 1 to "x"), GlobalSetting.getDeviceInfoSetting()!!.snapshot())
        assertEquals(8080, ProductConfigFactory.Config.snapshot["lightEngineDebugPort"])
    }

    @Test
    fun localPluginOrderAndFallbackWhenTheFetchFails() {
        val dir = File(app.filesDir, "yyb_ad_plugin").apply { mkdirs() }
        assertNull(LocalPluginResolver.resolveLatest(app))
        val copy = File(dir, "yyb_ad_plugin.apk").apply { writeText("baseline") }
        // An empty active.apk is passed over in favour of the baseline copy; once it has content,
        // it wins.
        val active = File(dir, "active.apk").apply { writeText("") }
        assertEquals(copy, LocalPluginResolver.resolveLatest(app))
        active.writeText("snapshot")
        assertEquals(active, LocalPluginResolver.resolveLatest(app))

        // the server has no plugin: the installer falls back on the snapshot
        ShiplyServerStub.setDataDir(shiplyData("{}", withPlugin = false))
        var installed: Boolean? = null
        ShiplyPluginInstaller.install(app) { ok, _ -> installed = ok }
        AdSdkTestSupport.await { installed != null }
        // install still succeeds from the local snapshot, and with no server version the reported
        // plugin version is empty.
        assertEquals(true, installed)
        assertEquals("", YYBAdManager.getPluginVersion())
    }
}
