/*
 * Tests the account SDK's init, login, auto login, logout and saved data under Robolectric, and
 * holds the harness the other account tests share. setUp starts the gate stub, publishes its
 * address and clears the SDK's static state. It then builds GameActivity, whose callbacks record
 * each result as text. The helpers find views by their resource id name: click and type act on
 * views, open builds whichever activity a screen last started, and await runs the main looper
 * until a condition holds. Running the looper that way is how the stub's replies get delivered.
 */
package com.evrinix.duola;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinix.duola.data.ProtocolManager;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.IMessageResponse;
import com.evrinix.duola.gamesdk.common.BaseActivity;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.gamesdk.login.AutoLoginActivity;
import com.evrinix.duola.gamesdk.login.LoginActivity;
import com.evrinix.duola.gamesdk.login.LoginDoingActivity;
import com.evrinix.duola.gamesdk.login.LoginSuccessActivity;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.stub.GateServerStub;
import com.evrinix.duola.utils.CryptoUtils;
import com.evrinix.duola.utils.DeviceInfo;
import com.evrinix.duola.utils.FileCacheUtil;
import com.evrinix.duola.utils.FloatUtil;
import com.evrinix.duola.utils.WindowManagerUtil;
import com.evrinix.zxsdk.jce.ZXSDK.TLoginParamIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountSdkTest {

    /** The game: an activity that hands its IMessageResponse to DuolaSDK and notes what comes back. */
    public static class GameActivity extends Activity implements IMessageResponse {
        /**
         * Entries read "kind code", such as "login 0". Tests search or count them, so a second
         * login adds a second "login 0".
         */
        final List<String> results = new ArrayList<>();
        public void onInitResult(int code, String msg) { results.add("init " + code); }
        public void onLoginResult(int code, String msg) { results.add("login " + code); }
        public void onLoginOutResult(int code, String msg) { results.add("logout " + code); }
        public void onSmallChangerResult(int code, String msg) { results.add("changer " + code); }
        public void onExitResult(int code, String msg) { results.add("exit " + code); }
        public void onPayResult(int code, String msg) { results.add("pay " + code); }
    }

    GameActivity game;

    @Before
    public void setUp() throws Exception {
        // Set before any SDK call, so the SDK sends its requests to this test's stub.
        System.setProperty("duola.gate.host", GateServerStub.start());
        resetAccountSdk();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Clears the gate stand-in and the account SDK's singletons, open screens and init flag. */
    public static void resetAccountSdk() throws Exception {
        GateServerStub.reset();
        for (Class<?> c : new Class<?>[]{DuolaController.class, UserCenterManager.class, ProtocolManager.class,
                FloatUtil.class, WindowManagerUtil.class}) {
            // Each of these classes keeps its single object in a static field named instance;
            // nulling it drops the previous test's object.
            setStatic(c, "instance", null);
        }
        // BaseActivity's static list of open screens would otherwise keep entries from the
        // previous test.
        Field screens = BaseActivity.class.getDeclaredField("openScreens");
        screens.setAccessible(true);
        ((List<?>) screens.get(null)).clear();
        // Cleared so DuolaSDK.init runs its whole setup again.
        DuolaSDK.isSDKInit = false;
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper (its clock too) until the condition holds; replies come from the stand-in. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 s of wall time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass advances the main looper's clock by 100 ms and runs what falls due, then
            // sleeps 10 ms so replies from other threads can arrive.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    void initSdk() throws InterruptedException {
        // App id 15 in release mode; the game activity is passed both as the context and as the
        // response listener.
        DuolaSDKInfo info = new DuolaSDKInfo();
        info.setAppId(15);
        info.setMode(DuolaSDKInfo.MODE_TYPE.MODE_RELEASE);
        DuolaSDK.init(game, info, game);
        // the game's activity is asked for its permissions first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(game).getNextStartedActivity().getAction());
        await(() -> game.results.contains("init 0"));
    }

    static void click(Activity activity, String idName) {
        // Reset so quick clicks in a row within one test are not dropped as a double click.
        DebouncedClickListener.lastClickTime = 0;
        View view = activity.findViewById(id(activity, idName));
        view.performClick();
        // Runs what the click posted, so the test sees its effects right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, String idName, String text) {
        ((TextView) activity.findViewById(id(activity, idName))).setText(text);
    }

    static String text(Activity activity, String idName) {
        return ((TextView) activity.findViewById(id(activity, idName))).getText().toString();
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the next started intent rather than peeking, so each screen is opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the started intent itself, so its extras reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** DuolaSDK.login through the login screen; returns that screen once the progress screen had the reply. */
    LoginActivity loginOnScreen(String account, String password) throws InterruptedException {
        DuolaSDK.login();
        return submit(open(game, LoginActivity.class), account, password);
    }

    LoginActivity submit(LoginActivity login, String account, String password) throws InterruptedException {
        type(login, "edt_account", account);
        type(login, "edt_pass", password);
        // Clicked only when unchecked, because each click toggles the box.
        if (!((CheckBox) login.findViewById(id(login, "checkBox_agree"))).isChecked()) {
            click(login, "checkBox_agree");
        }
        click(login, "btn_login");
        LoginDoingActivity doing = open(login, LoginDoingActivity.class);
        // Returns once the progress screen finished, whether the login succeeded or failed.
        await(doing::isFinishing);
        return login;
    }

    @Test
    public void d1InitAnswersTheGameAndARejectionIsToasted() throws Exception {
        // Clears the cached device id so getDeviceId works it out afresh.
        setStatic(DeviceInfo.class, "deviceId", null);
        initSdk();
        assertTrue(UserCenterManager.getInstance().isInitialized());
        // the device id its requests carry: not the placeholder MAC, and the same after a restart
        String device = DeviceInfo.getDeviceId(game);
        assertFalse(device, device.contains("02:00:00:00:00:00"));
        setStatic(DeviceInfo.class, "deviceId", null);
        assertEquals(device, DeviceInfo.getDeviceId(game));

        DuolaSDK.isSDKInit = false;
        setStatic(UserCenterManager.class, "instance", null);
        // Marks the app's package unknown at the stub, so the next init is refused and the reason
        // is toasted.
        GateServerStub.setPackageKnown(GateServerStub.APP_PACKAGE, false);
        DuolaSDK.init(game, new DuolaSDKInfo(), game);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("初始化失败：包名不一致[9]", ShadowToast.getTextOfLatestToast());
        // A refused init leaves the user center uninitialised.
        assertFalse(UserCenterManager.getInstance().isInitialized());
    }

    @Test
    public void d2LoginWithAccountAndPassword() throws Exception {
        String openid = GateServerStub.addAccount("player1", "secret1");
        initSdk();
        DuolaSDK.login();
        LoginActivity login = open(game, LoginActivity.class);
        type(login, "edt_account", "player1");
        type(login, "edt_pass", "secret1");
        click(login, "btn_login");
        // With the agreement unticked, login only toasts.
        assertEquals("请先阅读并勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, "checkBox_agree");
        click(login, "btn_login");
        LoginDoingActivity doing = open(login, LoginDoingActivity.class);
        await(() -> game.results.contains("login 0"));

        assertEquals(openid, DuolaSDK.getOpenID());
        assertEquals(openid, GateServerStub.openidOfToken(DuolaSDK.getAccessToken()));
        assertTrue(login.isFinishing() && doing.isFinishing());
        // The success screen is started from the game activity, not from the login screen.
        assertEquals(LoginSuccessActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FloatUtil.getInstance(game).isFloatViewShown());
        // Login sends a single report to the user server, carrying bt 1; logout later adds a
        // second one with bt 0.
        await(() -> GateServerStub.userServerReports().size() == 1);
        assertTrue(GateServerStub.userServerReports().get(0).contains("\"bt\":1"));
    }

    @Test
    public void d3AutoLoginWithTheSavedAccountAndSwitchAccount() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        initSdk();
        loginOnScreen("player1", "secret1");
        DuolaSDK.logout();
        shadowOf(game).clearNextStartedActivities();

        DuolaSDK.login();
        AutoLoginActivity auto = open(game, AutoLoginActivity.class);
        // The auto-login screen names the saved account while its request is in flight.
        assertEquals("玩家 player1，正在登录…", ((TextView) auto.findViewById(id(auto, "dialog_auto_login_user"))).getText().toString());
        await(() -> game.results.stream().filter("login 0"::equals).count() == 2);
        assertTrue(auto.isFinishing() && UserCenterManager.getInstance().isLogin());

        DuolaSDK.logout();
        shadowOf(game).clearNextStartedActivities();
        DuolaSDK.login();
        auto = open(game, AutoLoginActivity.class);
        click(auto, "switch_btn");
        LoginActivity login = open(auto, LoginActivity.class);
        assertTrue(auto.isFinishing());
        TextView account = login.findViewById(id(login, "edt_account"));
        assertEquals("player1", account.getText().toString());
        account.setText("");
        // The arrow opens the history list, which holds one row per saved account.
        click(login, "history_list_arrow");
        LinearLayout history = login.findViewById(id(login, "list_history"));
        assertEquals(1, history.getChildCount());
        history.getChildAt(0).performClick();
        assertEquals("player1", account.getText().toString());
        assertEquals("secret1", ((TextView) login.findViewById(id(login, "edt_pass"))).getText().toString());
        // Choosing a row fills both fields from the history and hides the list.
        assertEquals(View.GONE, history.getVisibility());
    }

    static int id(Activity activity, String name) {
        // Looks the id up by name in the app's package resources. An unknown name gives 0, and
        // findViewById then returns null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void d16LogoutEndsTheSessionAndTellsTheGame() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        initSdk();
        loginOnScreen("player1", "secret1");
        String token = DuolaSDK.getAccessToken();
        await(() -> GateServerStub.userServerReports().size() == 1);

        DuolaSDK.logout();
        assertTrue(game.results.contains("logout 0"));
        assertFalse(FloatUtil.getInstance(game).isFloatViewShown());
        assertFalse(DuolaController.getInstance().isLogin());
        // Logout empties the token at once; the stub drops it only a little later, hence the
        // await.
        assertEquals("", DuolaSDK.getAccessToken());
        await(() -> GateServerStub.openidOfToken(token) == null);
        assertTrue(GateServerStub.userServerReports().get(1).contains("\"bt\":0"));
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreRefused() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        initSdk();
        LoginActivity login = loginOnScreen("player1", "wrong1");
        assertEquals("登录失败：密码不一致[6]", ShadowToast.getTextOfLatestToast());
        submit(login, "nobody1", "secret1");
        assertEquals("登录失败：账户不存在[17]", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing() || UserCenterManager.getInstance().isLogin() || game.results.contains("login 0"));
    }

    @Test
    public void loginScreenChecksItsInput() throws Exception {
        initSdk();
        DuolaSDK.login();
        LoginActivity login = open(game, LoginActivity.class);
        click(login, "checkBox_agree");
        click(login, "btn_login");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        // A space and a capital letter fail the account format check.
        type(login, "edt_account", "Player 1");
        type(login, "edt_pass", "secret1");
        click(login, "btn_login");
        assertEquals("账号格式不正确", ShadowToast.getTextOfLatestToast());
        TextView password = login.findViewById(id(login, "edt_pass"));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, "img_eye_pwd");
        // The eye button turns password masking off.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aReplyToAnOlderRequestIsRejected() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        initSdk();
        TLoginParamIn in = new TLoginParamIn();
        in.setUid("player1");
        in.setPwd("secret1");
        String older = ProtocolManager.getInstance().encodeRequest(1, in);
        // Both requests are encoded before either is sent, so when the older one is sent it is no
        // longer the latest. Its reply fails the check with ERR_CHECK_FAILED, while the newer
        // one's reply gives 0.
        String newer = ProtocolManager.getInstance().encodeRequest(1, in);
        List<Integer> codes = new ArrayList<>();
        UserCenterManager.getInstance().sendRequest(1, game, older, false,
                r -> codes.add(((com.evrinix.bean.BaseResponse) r).getResponseRetCode()));
        await(() -> codes.size() == 1);
        UserCenterManager.getInstance().sendRequest(1, game, newer, false,
                r -> codes.add(((com.evrinix.bean.BaseResponse) r).getResponseRetCode()));
        await(() -> codes.size() == 2);
        assertEquals(List.of(UserCenterManager.ERR_CHECK_FAILED, 0), codes);
    }

    @Test
    public void theSavedAccountAndHistoryAreReadBack() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        initSdk();
        loginOnScreen("player1", "secret1");
        String saved = new String(FileCacheUtil.readFileBytes(FileCacheUtil.getFileInStorage("duola_cur_account.txt")));
        // The saved account file must not hold the password as plain text.
        assertFalse(saved.contains("secret1"));

        setStatic(UserCenterManager.class, "instance", null);
        // A new UserCenterManager reads the files back on initialize and recovers the account, its
        // password and the history.
        UserCenterManager.getInstance().initialize();
        assertTrue(UserCenterManager.getInstance().hasSavedCredentials());
        assertEquals("player1", UserCenterManager.getInstance().getAccount());
        assertEquals("secret1", UserCenterManager.getInstance().getPwd());
        assertEquals("secret1", UserCenterManager.getInstance().getHistory().getHistory().get("player1"));
    }

    @Test
    public void cryptoUtilsEncodingsAreExactInverses() {
        // All 256 byte values, so every byte must turn into lower-case hex and come back
        // unchanged.
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) all[i] = (byte) i;
        String text = String.valueOf(CryptoUtils.encodeBytes(all));
        assertTrue(text.matches("[0-9a-f]+"));
        assertArrayEquals(all, CryptoUtils.decodeBytes(text));
        String json = "{\"sUin\":\"玩家1\",\"sPwd\":\"p@ss\"}";
        assertNotEquals(json, CryptoUtils.encrypt(json));
        assertEquals(json, CryptoUtils.decrypt(CryptoUtils.encrypt(json)));
        // Text that does not decrypt gives an empty string rather than an exception.
        assertEquals("", CryptoUtils.decrypt("not an encrypted text"));
    }
}
