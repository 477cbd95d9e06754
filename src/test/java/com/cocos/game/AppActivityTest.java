/*
 * Drives AppActivity end to end under Robolectric. Each test boots it through Device, plays the
 * game's side by calling AppActivity's static entry points, and then checks three things: the
 * calls that reached the game over the JavaScript bridge, what the account and ad servers
 * received, and what Android state changed. setUp must keep its order: the hosts start and every
 * piece of static state is reset before the activity boots, so one test's logins, clicks or ads
 * never carry into the next. The login and chargeByBalance helpers walk the SDK's own screens, so
 * tests that use them start from a logged-in player.
 */
package com.cocos.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;
import com.evrinix.duola.AccountSdkTest;
import com.evrinix.duola.DuolaSDK;
import com.evrinix.duola.DuolaSDKInfo;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.stub.GateServerStub;
import com.zx.sdk.AdSdkTestSupport;
import com.zx.sdk.stub.AdServerStub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Every string the app sent to the game through the bridge, in order; tests compare exact call
     * texts such as ZXSdkHelper.onPause().
     */
    private final List<String> game = CocosJavascriptJavaBridge.evaluated;
    private Hosts hosts;
    private Device device;
    private AppActivity app;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        AccountSdkTest.resetAccountSdk();
        AdSdkTestSupport.reset();
        AdServerStub.reset();
        // Zero puts the last click far in the past, so Device.click need not wait out the 800 ms
        // debounce before the first tap.
        DebouncedClickListener.lastClickTime = 0;
        // AppActivity forwards pause and resume to the game only after jsInitFinished, as a1
        // shows, so every test starts with this flag unset.
        setStatic(AppActivity.class, "bJsInitFinished", false);
        SDKWrapper.shared().calls.clear();
        game.clear();
        device = new Device();
        // Boots last, after every reset, so the activity's start sees fresh SDK and server state.
        app = device.boot();
    }

    /**
     * Writes a static field by reflection, private ones included; the value must be assignable to
     * the field's type or set throws.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private void awaitGame(String call) {
        // Waits, with the clock following real time, until this exact call text reaches the game;
        // on failure the message lists every call received.
        assertTrue("game got " + call + " in " + game, device.await(() -> game.contains(call)));
    }

    private void awaitScreen(String name) {
        // Compares simple class names, so a name like LoginActivity matches whatever package the
        // screen lives in.
        assertTrue(name + " on top", device.await(() -> device.top().getClass().getSimpleName().equals(name)));
    }

    /**
     * jsInitFinished, then sdkDoLogin through the login screen of a certified adult; returns the token the game got
     * once the login's success screen has closed and its report reached the user server.
     */
    private String login() {
        GateServerStub.addAccount("player1", "secret1");
        GateServerStub.certify("player1", "19900101");
        AppActivity.jsInitFinished();
        // Initialization finishes after jsInitFinished returns, so the login waits for it before
        // asking for one.
        assertTrue(device.await(() -> UserCenterManager.getInstance().isInitialized()));
        AppActivity.sdkDoLogin();
        awaitScreen("LoginActivity");
        device.type("edt_account", "player1");
        device.type("edt_pass", "secret1");
        device.click("checkBox_agree");
        device.click("btn_login");
        // Polls until the token is non-empty, then reads it once for the checks below.
        assertTrue(device.await(() -> !DuolaSDK.getAccessToken().isEmpty()));
        String token = DuolaSDK.getAccessToken();
        // The game gets code 0 first and the token as the third argument, with the other arguments
        // empty.
        awaitGame("ZXSdkHelper.loginNotify(0,\"\",\"" + token + "\",\"\",\"\")");
        // The success screen closes by itself, leaving AppActivity on top, and exactly one report
        // has reached the user server; later tests count further reports on top of this one.
        assertTrue(device.await(() -> device.top() == app && GateServerStub.userServerReports().size() == 1));
        return token;
    }

    /** sdkCharge of 6.00 for the order, confirmed (or cancelled) on the SDK's balance dialog. */
    private void chargeByBalance(String order, String payUrl, String button) {
        // 600 is in cents, so the order is later delivered with amount "6"; the extra info passes
        // through unchanged.
        AppActivity.sdkCharge(600, order, "gem", "{\"x\":1}", payUrl);
        awaitScreen("DialogActivity");
        device.click(button);
    }

    @Test
    public void a1StartKeepsTheScreenOnAndForwardsTheLifecycle() {
        WindowManager.LayoutParams lp = app.getWindow().getAttributes();
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, lp.layoutInDisplayCutoutMode);
        // Start goes on after the native library named in this log line fails to load; the line is
        // logged under the tag duola.
        assertTrue(ShadowLog.getLogsForTag("duola").stream().anyMatch(l -> l.msg.equals("Failed to load msaoaidsec library")));
        // SDKWrapper sees init and then the lifecycle in the order Robolectric's setup delivers
        // it.
        assertEquals(List.of("init", "onStart", "onResume"), SDKWrapper.shared().calls);
        // Before jsInitFinished, a pause and resume still reach SDKWrapper but send nothing to the
        // game.
        device.stack.get(0).pause().resume();
        assertTrue(game.isEmpty());

        AppActivity.jsInitFinished();
        // Stop and restart never reach the game, only one pause and one resume do, while
        // SDKWrapper records every step, including the earlier pause and resume.
        device.stack.get(0).pause().stop().restart().resume();
        assertEquals(List.of("ZXSdkHelper.onPause()", "ZXSdkHelper.onResume()"), game);
        assertEquals(List.of("init", "onStart", "onResume", "onPause", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume"), SDKWrapper.shared().calls);
        // Waits so the account SDK init started by jsInitFinished completes inside this test.
        assertTrue(device.await(() -> UserCenterManager.getInstance().isInitialized()));
    }

    @Test
    public void a2JsInitFinishedInitsTheAccountSdkInReleaseMode() {
        AppActivity.jsInitFinished();
        assertTrue(device.await(() -> UserCenterManager.getInstance().isInitialized()));
        // The SDK is set up with app id 15 in release mode, and the activity itself becomes the
        // SDK's context.
        assertEquals(15, DuolaController.getInstance().getSdkInfo().getAppId());
        assertEquals(DuolaSDKInfo.MODE_TYPE.MODE_RELEASE, DuolaController.getInstance().getSdkInfo().getMode());
        assertSame(app, DuolaSDK.context);
        assertTrue(ShadowLog.getLogsForTag("duola").stream().anyMatch(l -> l.msg.equals("SDK init success")));
    }

    @Test
    public void a3LoginTellsTheGameItsToken() {
        DuolaSDK.context = null; // a fresh start: the game asks for a login before jsInitFinished
        // This first request has no SDK context yet; the test only requires that it does not stop
        // the full login that follows.
        AppActivity.sdkDoLogin();
        String token = login();
        // The openid the SDK holds is the one the server issued for that token.
        assertEquals(GateServerStub.openidOfToken(token), DuolaSDK.getOpenID());
    }

    @Test
    public void a4ChargePostsThePaidOrderToTheGameServer() {
        login();
        // Gives player1 a balance before the charge, as every chargeByBalance caller does.
        GateServerStub.credit("player1", 100);
        chargeByBalance("order-1", hosts.payUrl(), "btn_queding_call");
        awaitGame("ZXSdkHelper.chargeNotify(0)");
        // Takes the newest delivered order, since delivered() keeps every order the game server
        // received.
        Map<String, String> order = hosts.game.delivered().get(hosts.game.delivered().size() - 1);
        assertEquals("order-1", order.get("cporder"));
        assertEquals("6", order.get("amount"));
        assertEquals("gem", order.get("skuname"));
        assertEquals("{\"x\":1}", order.get("extrainfo"));
        assertEquals(DuolaSDK.getOpenID(), order.get("openid"));
    }

    @Test
    public void chargeUnder100CentsStartsNothing() {
        login();
        // Screen count before the charge; sdkCharge with 99 must open no screen and send no
        // chargeNotify.
        int screens = device.stack.size();
        AppActivity.sdkCharge(99, "order-0", "gem", "{}", hosts.payUrl());
        // step(0) only runs what is already queued, which is enough for a charge that starts
        // nothing.
        device.step(0);
        assertEquals(screens, device.stack.size());
        assertFalse(game.stream().anyMatch(c -> c.startsWith("ZXSdkHelper.chargeNotify")));
    }

    @Test
    public void payResultsAndServerRepliesMapToChargeNotify() {
        login();
        GateServerStub.credit("player1", 100);
        // Results map as follows: cancel gives 1, paid gives 0, the same order id paid again gives
        // 2, and a reply that is not JSON gives 3.
        chargeByBalance("order-2", hosts.payUrl(), "btn_quxiao_call");
        awaitGame("ZXSdkHelper.chargeNotify(1)");

        chargeByBalance("order-3", hosts.payUrl(), "btn_queding_call");
        awaitGame("ZXSdkHelper.chargeNotify(0)");
        // Reusing order-3 gives 2 and no second delivery, which the count at the end checks.
        chargeByBalance("order-3", hosts.payUrl(), "btn_queding_call");
        awaitGame("ZXSdkHelper.chargeNotify(2)");
        // the certificate host answers the form with a PEM text, not JSON
        chargeByBalance("order-4", hosts.cert.baseUrl() + Hosts.CERT_PATH, "btn_queding_call");
        awaitGame("ZXSdkHelper.chargeNotify(3)");
        assertEquals(1, hosts.game.delivered().stream().filter(o -> o.get("cporder").equals("order-3")).count());
    }

    @Test
    public void aFailedPayIsReportedAsFailure() {
        login();
        // Here sdkCharge opens PayMainActivity rather than the balance dialog; the phone card path
        // with these numbers ends in failure, reported as 3.
        AppActivity.sdkCharge(800, "order-5", "gem", "{}", hosts.payUrl());
        awaitScreen("PayMainActivity");
        device.click("duola_btn_phonecard_selector");
        awaitScreen("PhoneCardActivity");
        device.type("edt_card_no", "1234567890");
        device.type("edt_card_pwd", "0000");
        device.click("btn_card_pay");
        awaitGame("ZXSdkHelper.chargeNotify(3)");
    }

    @Test
    public void a5ChangeAccountAndLogoutTellTheGame() {
        login();
        // Changing account logs out first: the game gets logoutNotify(0) and the SDK reports no
        // login.
        AppActivity.sdkDoChangeAccount();
        awaitGame("ZXSdkHelper.logoutNotify(0)");
        assertFalse(UserCenterManager.getInstance().isLogin());

        AppActivity.sdkDoLogin(); // auto login with the saved account
        // Counts loginNotify calls with code 0: one from login() and one from the automatic login.
        assertTrue(device.await(() -> game.stream().filter(c -> c.startsWith("ZXSdkHelper.loginNotify(0,")).count() == 2));
        AppActivity.sdkLoginOut();
        assertTrue(device.await(() -> game.stream().filter("ZXSdkHelper.logoutNotify(0)"::equals).count() == 2));
        // The three events after login() raise the report count from 1 to 4.
        assertTrue(device.await(() -> GateServerStub.userServerReports().size() == 4));
    }

    @Test
    public void a6CopyPutsTheTextOnTheClipboard() {
        // Custom action 4 reads copyText from its JSON argument.
        AppActivity.sdkCustomAction(4, "{\"copyText\":\"hi there\"}");
        device.step(0);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi there", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());

        // Text that is not JSON toasts the failure and leaves the earlier clip in place.
        AppActivity.sdkCustomAction(4, "copyText");
        device.step(0);
        assertEquals("复制失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("hi there", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void a7AdInitGoesOnWithoutOaidAndPreloadsAnAd() throws Exception {
        // Custom action 6 sends one ad request: busid comes from params, and scene and
        // disablePersonalRcmd pass into the request.
        AppActivity.sdkCustomAction(6, "{\"params\":\"default\",\"scene\":14,\"count\":1,\"disablePersonalRcmd\":true}");
        assertTrue(device.await(() -> AdServerStub.requests().size() == 1));
        JSONObject request = AdServerStub.requests().get(0);
        assertEquals("default", request.getString("busid"));
        assertEquals(14, request.getInt("scene"));
        // The device's oaid goes out empty, and the ad request is still sent.
        assertEquals("", request.getJSONObject("device").getString("oaid"));
        assertTrue(request.getBoolean("disable_personal_recommend"));
        // A new ZxRewardAd instance reports the preloaded ad, so the loaded state is not tied to
        // one instance.
        assertTrue(device.await(() -> new com.zx.sdk.ZxRewardAd(app).isLoaded()));
        // Init and preload send nothing to the game.
        assertTrue(game.isEmpty());
    }

    @Test
    public void a8AdShowRewardsTheGameOnTheHonorOrItemScene() throws Exception {
        AppActivity.sdkCustomAction(6, "{\"params\":\"default\"}");
        assertTrue(device.await(() -> new com.zx.sdk.ZxRewardAd(app).isLoaded()));
        // Custom action 7 shows the loaded ad, and the game gets adNotify(0) after it.
        AppActivity.sdkCustomAction(7, "{\"fromDesc\":\"honor\"}");
        awaitGame("ZXSdkHelper.adNotify(0)");

        // shown and closed: each next show loads a fresh ad on its scene, then shows it
        AppActivity.sdkCustomAction(7, "{\"fromDesc\":\"honor\"}");
        // game.size counts adNotify calls, since nothing else reaches the game in this test.
        assertTrue(device.await(() -> game.size() == 2));
        // Request 0 was the preload; request 1 carries scene 15 for honor, and request 2 carries
        // scene 14 for item.
        assertEquals(15, AdServerStub.requests().get(1).getInt("scene"));
        AppActivity.sdkCustomAction(7, "{\"fromDesc\":\"item\"}");
        assertTrue(device.await(() -> game.size() == 3));
        assertEquals(14, AdServerStub.requests().get(2).getInt("scene"));
        assertEquals(List.of("ZXSdkHelper.adNotify(0)", "ZXSdkHelper.adNotify(0)", "ZXSdkHelper.adNotify(0)"), game);
    }

    @Test
    public void a9DeviceAndPlatformInfo() {
        // Device info starts with fixed keys alternating with Build values, all joined by &.
        assertTrue(AppActivity.getDeviceInfo().startsWith("deviceinfo&brand&" + Build.BRAND + "&model&" + Build.MODEL));
        assertEquals(2020, AppActivity.getPlatformInfo());
        assertEquals(1, AppActivity.getChannelId());
    }

    @Test
    public void a10ARefusedPermissionRequestIsStoredAndNotAskedAgain() throws Exception {
        AppActivity.jsInitFinished();
        // jsInitFinished asks for location and storage permissions with request code 102, and
        // Device keeps that request pending until it is answered.
        PermissionsRequest asked = device.pendingPermissions();
        assertEquals(102, asked.requestCode);
        assertArrayEquals(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, asked.requestedPermissions);
        SharedPreferences prefs = app.getSharedPreferences("_user_file_", Context.MODE_PRIVATE);
        // one permission granted counts as allowed
        app.onRequestPermissionsResult(102, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, prefs.getInt("refusedTime", 0));

        // The earlier answer went straight to the activity, so Device still sees the same request
        // as pending and now refuses all four.
        assertTrue(device.answerPermissions(false));
        int refused = prefs.getInt("refusedTime", 0);
        assertTrue(refused > 0);
        // Init goes on after a refusal.
        assertTrue(device.await(() -> UserCenterManager.getInstance().isInitialized()));

        // the next start reads the refusal back and asks no more
        AccountSdkTest.resetAccountSdk();
        // A second boot pushes a new AppActivity onto the same stack; the stored refusal time must
        // survive in shared preferences.
        AppActivity next = device.boot();
        AppActivity.jsInitFinished();
        assertTrue(ShadowLog.getLogsForTag("duola").stream().anyMatch(l -> l.msg.equals("initSDK refusedTime:" + refused)));
        // The new activity requests no permission at all.
        assertNull(shadowOf(next).getLastRequestedPermission());
        assertTrue(device.await(() -> UserCenterManager.getInstance().isInitialized()));
    }

    @Test
    public void a11SmallAccountSwitchWaitsThenLogsInAgainAndExitFinishes() {
        login();
        DuolaSDK.smallChanger();
        // smallChanger shows a ProgressDialog first, which is the latest dialog at this point.
        ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // Stepping 3000 ms leaves the dialog shown and 600 ms more closes it, so it closes after
        // more than 3000 and at most 3600 ms of looper time.
        device.step(3000);
        assertTrue(waiting.isShowing());
        device.step(600);
        assertFalse(waiting.isShowing());
        // Afterwards the player is logged in again: a second loginNotify with code 0.
        assertTrue(device.await(() -> game.stream().filter(c -> c.startsWith("ZXSdkHelper.loginNotify(0,")).count() == 2));

        DuolaSDK.exit();
        awaitScreen("DialogActivity");
        // Confirming the exit dialog finishes AppActivity.
        assertTrue(device.click("btn_queding_call"));
        assertTrue(app.isFinishing());
    }
}
