/*
 * Robolectric tests that drive ZxRewardAd against AdServerStub and check three things: the ordered
 * listener callbacks, the ad requests the stub received and the tracking events it recorded. setUp
 * resets the test support and the stub, points the fetch and tracker URLs at the stub, and blocks
 * until ZxAdSdk.init succeeds. Each callback appends one short string to calls, so a whole
 * callback sequence can be compared with one assertEquals.
 */
package com.zx.sdk

import android.app.Application
import android.os.Looper
import com.zx.sdk.stub.AdServerStub
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZxRewardAdTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<String>()
    private val listener = object : ZxRewardAdListener {
        override fun onAdLoaded() { calls += "loaded" }
        override fun onAdShown() { calls += "shown" }
        override fun onAdExposed() { calls += "exposed" }
        override fun onAdClicked() { calls += "clicked" }
        // Records both result fields, so a rewarded show reads e.g. "reward true 2"; a null result
        // would read "reward null null".
        override fun onReward(result: ZxRewardResult?) { calls += "reward ${result?.isS2SSuccess} ${result?.gradientLevel}" }
        override fun onAdComplete() { calls += "complete" }
        override fun onAdClosed() { calls += "closed" }
        override fun onAdFailed(error: ZxAdError) { calls += "failed ${error.errorCode}" }
    }

    @Before
    fun setUp() {
        AdSdkTestSupport.reset()
        val base = AdServerStub.start()
        // Both URLs are set before init, and both point at the stub, which records each request
        // and tracking event that reaches it.
        System.setProperty("zx.ad.fetch.url", "$base/reward/fetch")
        System.setProperty("zx.ad.tracker.url", "$base/reward")
        // Clears what the stub recorded, so counts such as requests().single() below see only this
        // test's traffic.
        AdServerStub.reset()
        var ready = false
        ZxAdSdk.init(app, AdSdkTestSupport.appActivityConfig(app), object : ZxInitListener {
            override fun onSuccess() { ready = true }
            // Throwing makes an init error fail setUp at once rather than leave ready false.
            override fun onError(errorCode: Int, errorMsg: String) = throw AssertionError("init $errorCode")
        })
        AdSdkTestSupport.await { ready }
    }

    /** loadAd as AppActivity.loadRewardedAd calls it, until the listener hears back. */
    private fun load(ad: ZxRewardAd = ZxRewardAd(app)): ZxRewardAd {
        ad.loadAd(listener)
        // Waits for the first callback of any kind, so load returns on failure as well as success;
        // a test that reuses an ad clears calls before calling load again.
        AdSdkTestSupport.await { calls.isNotEmpty() }
        return ad
    }

    /**
     * Each event reads "<kind> <rest>"; only the kind is kept.
     */
    private fun eventKinds() = AdServerStub.events().map { it.substringBefore(' ') }

    @Test
    fun loadShowRewardAndCloseWithEachStepTracked() {
        ZxAdSdk.setScene(15) // sdkCustomAction 7 with fromDesc "honor"
        val ad = load()
        assertEquals(listOf("loaded"), calls)
        val request = AdServerStub.requests().single()
        assertEquals("default", request.getString("busid"))
        assertEquals(15, request.getInt("scene"))
        val sdkInfo = JSONObject(request.getJSONObject("device").getString("reward_sdk_info"))
        assertEquals("com.zx.puzzlegame.duola", sdkInfo.getString("package"))

        ad.showAd()
        AdSdkTestSupport.await { "closed" in calls }
        assertEquals(listOf("loaded", "shown", "exposed", "reward true 2", "complete", "closed"), calls)
        assertFalse(ad.isLoaded())
        // Tracking events can still be in flight after closed, so the test waits for all four
        // separately.
        AdSdkTestSupport.await { AdServerStub.events().size >= 4 }
        assertEquals(setOf("win", "imp", "show", "award"), eventKinds().toSet())
        // All four events carry the same text after their kind.
        assertEquals(1, AdServerStub.events().map { it.substringAfter(' ') }.toSet().size)
    }

    @Test
    fun loadIgnoredWhileLoadingOrHoldingAValidAd() {
        val ad = ZxRewardAd(app)
        ad.loadAd(listener)
        // This second load, made while the first is still loading, must send no request.
        ad.loadAd(listener)
        AdSdkTestSupport.await { calls.isNotEmpty() }
        // A new ZxRewardAd is also refused while ad holds a valid ad, so the single-request check
        // shows the refusal is not per instance.
        ZxRewardAd(app).loadAd(listener)
        assertEquals(1, AdServerStub.requests().size)
        assertEquals(listOf("loaded"), calls)
        assertTrue(ad.isLoaded())
    }

    @Test
    fun showRefusesShownNotLoadedAndExpiredAds() {
        val ad = load()
        ad.showAd()
        // This show comes before closed, so its failure is expected at calls[1], between loaded
        // and shown.
        ad.showAd()
        AdSdkTestSupport.await { "closed" in calls }
        assertEquals("failed -5", calls[1])
        // After closing, the ad is no longer loaded (asserted in the first test), so show gives
        // -2.
        ad.showAd()
        assertEquals("failed -2", calls.last())

        calls.clear()
        load(ad)
        // Advances the main looper's clock by 30 minutes without real waiting; the reloaded ad is
        // then expected to be expired, so show gives -4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30))
        ad.showAd()
        assertEquals(listOf("loaded", "failed -4"), calls)
    }

    @Test
    fun noFillClearsLoadingAndPluginErrorTracksLose() {
        // The stub has no ad for this busid, so no ad is filled (-2), and the ad must leave its
        // loading state so the next load is not ignored.
        ZxAdSdk.setBusid("unknown-game")
        val ad = load()
        assertEquals(listOf("failed -2"), calls)
        assertFalse(ad.isLoading())

        ZxAdSdk.setBusid("default")
        // With a zero ad lifetime, the test expects failure 5008 and a lose event as the only
        // tracking event.
        AdServerStub.setAdLifetimeSeconds(0)
        calls.clear()
        load(ad)
        assertEquals(listOf("failed 5008"), calls)
        assertEquals(2, AdServerStub.requests().size)
        AdSdkTestSupport.await { AdServerStub.events().isNotEmpty() }
        // Gives any later event time to arrive, so the assertion below proves that lose is the
        // only event.
        Thread.sleep(200)
        assertEquals(listOf("lose"), eventKinds())
    }
}
