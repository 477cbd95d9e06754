/*
 * Exercises ShiplyIntegrationHelper under Robolectric. initialize stores the application and one
 * ShiplyParams, and the getters then hand out rdelivery, reshub, upgrade and RFix instances
 * configured from those params. Each test checks where a params field lands in that SDK's own
 * settings; for example, deviceId becomes the rdelivery qimei, and hostAppVersion becomes the
 * reshub bizVersion query field. The companion object holds one log, one local server and one
 * params object shared by all tests. Upgrade and RFix need their own init calls after initialize.
 */
package com.tencent.shiply.integration

import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.stub.ShiplyServerStub
import com.tencent.rfix.entry.RFixApplicationLike
import com.tencent.rfix.lib.RFixListener
import com.tencent.shiply.integration.ShiplyIntegrationHelper.UpgradeDiffType
import com.tencent.shiply.integration.module.UpgradeModule
import com.tencent.shiply.processor.OriginBasePkgFile
import com.tencent.shiply.processor.ZipDataBasePkgFile
import com.tencent.upgrade.core.UpgradeManager
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The helper's modules build their SDK once per process, so every test hands the same params.
 */
@RunWith(RobolectricTestRunner::class)
class ShiplyIntegrationHelperTest {

    /**
     * Records each info-level call as "tag msg" so tests can look for an exact line; other log
     * levels go to SystemLog unchanged.
     */
    class RecordingLog : SystemLog() {
        val lines = mutableListOf<String>()
        override fun i(tag: String, msg: String?) {
            lines += "$tag $msg"
        }
    }

    companion object {
        val log = RecordingLog()
        /**
         * Started once for the class; its URL goes into customServerUrl, and the tests compare
         * each SDK's server setting against it.
         */
        val server = ShiplyServerStub.start()
        val params: ShiplyParams = ShiplyParams.Builder()
            .appId("app-1").appKey("key-1").deviceId("dev-1").userId("user-1")
            .customProperties(mapOf("stage_env" to "beta"))
            .hostAppVersion("1.0.29").androidSystemVersion("15").devModel("Pixel").devManufacturer("Google")
            .envId(ShiplyIntegrationHelper.ENV_TEST)
            .customServerUrl(server)
            .logImpl(log)
            .build()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun initialize(p: ShiplyParams = params) = ShiplyIntegrationHelper.initialize(app, p)

    @Test
    fun initializeKeepsContextAndParamsAndPreparesMmkv() {
        initialize()

        assertSame(app, ShiplyIntegrationHelper.getContext())
        assertSame(params, ShiplyIntegrationHelper.getParams())
        // Default params let the helper prepare MMKV itself, which leaves an mmkv folder under
        // filesDir.
        assertTrue(File(app.filesDir, "mmkv").isDirectory)
    }

    @Test
    fun internalInitMmkvOffLeavesMmkvToTheHost() {
        // Only appId is set here, and with internalInitMMKV false no mmkv folder is created.
        initialize(ShiplyParams.Builder().appId("app-1").internalInitMMKV(false).build())

        assertFalse(File(app.filesDir, "mmkv").exists())
    }

    @Test
    fun rdeliveryIsCreatedFromParams() {
        initialize()

        val rdelivery = ShiplyIntegrationHelper.getRdeliveryInstance()

        val s = rdelivery.setting
        // deviceId arrives as qimei, and ENV_TEST arrives as logicEnvironment "1".
        assertEquals(listOf("app-1", "key-1", "user-1", "dev-1", "1"),
            listOf(s.appId, s.appKey, s.userId, s.qimei, s.logicEnvironment))
        // appChannel is never set in the builder, so it comes through as an empty string.
        assertEquals(listOf("1.0.29", "15", "Pixel", "Google", ""),
            listOf(s.hostAppVersion, s.androidSystemVersion, s.devModel, s.devManufacturer, s.appChannel))
        assertEquals(server, s.customServerUrl)
        assertNull(s.isDebugPackage)
        assertSame(log, rdelivery.injector.logDelegate)
        // A second call returns the same instance instead of building another.
        assertSame(rdelivery, ShiplyIntegrationHelper.getRdeliveryInstance())
    }

    @Test
    fun reshubLoadsFromTheServerWithParams() {
        initialize()
        val data = File(app.cacheDir, "shiply")
        // Lays out app-1/greeting/2.txt under the folder ShiplyServerStub reads from, so
        // loadLatest("greeting") has a file to return.
        File(data, "app-1/greeting").mkdirs()
        File(data, "app-1/greeting/2.txt").writeText("hello")
        ShiplyServerStub.setDataDir(data)
        val done = CountDownLatch(1)
        var path: String? = null

        // The latch lets the test wait for onComplete whichever thread runs it; a failed load
        // leaves path null, and the !! below then throws.
        ShiplyIntegrationHelper.getReshubInstance().loadLatest("greeting", object : IResCallback {
            override fun onProgress(progress: Float) {}
            override fun onComplete(isSuccess: Boolean, result: IRes?, error: IResLoadError) {
                path = result?.localPath
                done.countDown()
            }
        })

        assertTrue(done.await(10, TimeUnit.SECONDS))
        // Restores the server's default data so later tests do not read this folder.
        ShiplyServerStub.setDataDir(null)
        assertEquals("hello", File(path!!).readText())
        val expected = mapOf("app" to "app-1", "key" to "key-1", "env" to "1", "bizVersion" to "1.0.29",
            "deviceId" to "dev-1", "stage_env" to "beta")
        // Dropping "target" and "res" leaves the query fields taken from params: hostAppVersion as
        // bizVersion, envId as env "1", and customProperties merged in as top-level keys.
        assertEquals(expected, ShiplyServerStub.lastQuery - "target" - "res")
    }

    @Test
    fun upgradeIsInitializedFromParamsWithTheDiffType() {
        initialize()
        // initUpgrade picks the diff type, and getUpgradeInstance then returns the UpgradeManager
        // singleton it configured.
        ShiplyIntegrationHelper.initUpgrade(UpgradeDiffType.OriginPackage)

        val upgrade = ShiplyIntegrationHelper.getUpgradeInstance()

        assertSame(UpgradeManager.getInstance(), upgrade)
        val c = upgrade.config
        assertEquals(listOf("app-1", "key-1", "user-1", "15"), listOf(c.appId, c.appKey, c.userId, c.systemVersion))
        assertEquals(mapOf("stage_env" to "beta"), c.customParams)
        assertEquals(server, c.customServerUrl)
        // internalInitMMKVForRDelivery is off, and isDebugPackage is false here, whereas rdelivery
        // above left isDebugPackage null.
        assertFalse(c.internalInitMMKVForRDelivery)
        assertFalse(c.isDebugPackage)
        // A line logged through customLogger must reach RecordingLog, which shows the upgrade
        // logger forwards to the host's logImpl.
        c.customLogger.i("Upgrade", "checked")
        assertTrue(log.lines.contains("Upgrade checked"))
    }

    @Test
    fun eachDiffTypeChoosesItsBasePackage() {
        initialize()
        // NONE sets no base package, and each other type maps to its own base package class.
        val expected = mapOf(
            UpgradeDiffType.NONE to null,
            UpgradeDiffType.OriginPackage to OriginBasePkgFile::class.java,
            UpgradeDiffType.OriginPackageWithoutChannel to ZipDataBasePkgFile::class.java,
        )
        for ((type, baseClass) in expected) {
            ShiplyIntegrationHelper.initUpgrade(type)
            // Reads the config right after each initUpgrade, so each pass checks the type just set
            // and not one chosen earlier in the loop.
            val c = UpgradeModule.initUpgradeInner().config
            assertEquals(type.name, baseClass, c.basePkgFileForDiffUpgrade?.javaClass)
            // diffPkgHandler is present exactly when a base package class is expected.
            assertEquals(type.name, baseClass != null, c.diffPkgHandler != null)
        }
    }

    @Test
    fun rfixNeedsInitRFixThenIsInitializedFromParams() {
        initialize()
        // initialize alone does not make RFix available; getRFixInstance throws
        // IllegalStateException until initRFix runs.
        assertThrows(IllegalStateException::class.java) { ShiplyIntegrationHelper.getRFixInstance() }
        val appLike = RFixApplicationLike(app)
        val listener = object : RFixListener {}

        ShiplyIntegrationHelper.initRFix(appLike, listener)
        val rfix = ShiplyIntegrationHelper.getRFixInstance()

        assertSame(appLike, rfix.applicationLike)
        assertSame(listener, rfix.listener)
        val p = rfix.params
        assertEquals(listOf("app-1", "key-1", "dev-1", "user-1", "1.0.29", "Pixel", "Google", ""),
            listOf(p.appId, p.appKey, p.deviceId, p.userId, p.appVersion, p.deviceModel, p.deviceManufacturer, p.appChannel))
        assertEquals(mapOf("stage_env" to "beta"), p.customProperties)
        assertEquals(server, p.customServerUrl)
        // initMMKVInternal is false for RFix, as internalInitMMKVForRDelivery is for upgrade.
        assertFalse(p.initMMKVInternal)
        // RFix logged its initialisation through the host's log
        assertTrue(log.lines.contains("RFixInitializer initialize appId=app-1"))
    }
}
