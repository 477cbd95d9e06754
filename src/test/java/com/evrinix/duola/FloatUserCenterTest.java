/*
 * Drives the SDK's float icon and the screens it opens through simulated taps, touches and sensor
 * events, with the account data coming from GateServerStub. Every test first runs login(), which
 * ends by clearing the game's pending started intents. After that, each open() call sees only the
 * screen the test's own action started. open() turns the next started intent into a running screen
 * and records its controller in screens. await() and destroyFinished() pump the main looper and
 * tear down any recorded screen that is finishing, as the system would. answer() opens a dialog
 * that was started for a result and hands that result back to the screen that asked.
 */
package com.evrinix.duola;

import static com.evrinix.duola.AccountSdkTest.id;
import static com.evrinix.duola.AccountSdkTest.text;
import static com.evrinix.duola.AccountSdkTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinix.duola.AccountSdkTest.GameActivity;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.gamesdk.common.DialogActivity;
import com.evrinix.duola.gamesdk.floatuser.*;
import com.evrinix.duola.gamesdk.login.AutoLoginActivity;
import com.evrinix.duola.gamesdk.login.LoginActivity;
import com.evrinix.duola.gamesdk.login.LoginDoingActivity;
import com.evrinix.duola.stub.GateServerStub;
import com.evrinix.duola.utils.FloatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The float icon and what it opens: menu, user centre, sub-accounts, recharge history; and exit. */
@RunWith(RobolectricTestRunner.class)
public class FloatUserCenterTest {

    /**
     * Supplies the game activity and the shared test set-up; setUp() runs it before taking its
     * game.
     */
    private final AccountSdkTest sdk = new AccountSdkTest();
    private GameActivity game;
    /**
     * Holds the controllers of the screens opened through open(), so that destroyFinished() can
     * drive them through pause, stop and destroy once they finish.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        sdk.setUp();
        game = sdk.game;
    }

    // ---- the player's hands ----

    /** Runs the main looper until the condition holds; finished screens are destroyed as the system would. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // A fifteen-second deadline, so that a condition that never holds fails the test instead
        // of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the looper by 100 ms runs delayed posts such as timers, and the 10 ms
            // sleep gives other threads real time to answer.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            destroyFinished();
            Thread.sleep(10);
        }
    }

    private void destroyFinished() {
        // Iterates over a copy because matching controllers are removed from screens inside the
        // loop.
        for (ActivityController<?> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing()) {
                screens.remove(c);
                // Without this lifecycle pass a finished screen would never report isDestroyed(),
                // which the logout and sub-account tests assert.
                c.pause().stop().destroy();
            }
        }
    }

    private void click(Activity activity, String idName) {
        // Resets the listener's last click time so that a tap coming right after another one is
        // not dropped.
        DebouncedClickListener.lastClickTime = 0;
        activity.findViewById(id(activity, idName)).performClick();
        // Runs the work the click posted before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
        destroyFinished();
    }

    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, so screens must be opened in the order they
        // were started, and each one only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the started intent so that its extras reach the screen; setup() takes it
        // through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Opens the dialog the screen started for a result, taps a button and hands the result back. */
    private DialogActivity answer(Activity parent, String button) {
        // Peeks rather than takes, because open() consumes the same intent next; the request is
        // kept to address the result to the parent.
        Intent request = shadowOf(parent).peekNextStartedActivity();
        DialogActivity dialog = open(parent, DialogActivity.class);
        click(dialog, button);
        // The dialog's result code and intent are fed back as the parent's onActivityResult, since
        // Robolectric does not route them by itself.
        shadowOf(parent).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        destroyFinished();
        return dialog;
    }

    // ---- the game's side ----

    private void login(String account, String password, boolean checkMode) throws InterruptedException {
        DuolaSDKInfo info = new DuolaSDKInfo();
        info.setAppId(15);
        info.setMode(DuolaSDKInfo.MODE_TYPE.MODE_RELEASE);
        info.setCheckMode(checkMode);
        // Init is asynchronous; the game records each callback as "name code", so "init 0" marks
        // success.
        DuolaSDK.init(game, info, game);
        await(() -> game.results.contains("init 0"));
        DuolaSDK.login();
        LoginActivity login = open(game, LoginActivity.class);
        type(login, "edt_account", account);
        type(login, "edt_pass", password);
        // The agreement box is ticked before login is tapped.
        click(login, "checkBox_agree");
        click(login, "btn_login");
        // The progress screen is opened so that the login request runs; the test then waits for
        // the game's "login 0".
        open(login, LoginDoingActivity.class);
        await(() -> game.results.contains("login 0"));
        // Drops any intents left over from login, so that a test's first open() finds the screen
        // its own action started.
        shadowOf(game).clearNextStartedActivities();
    }

    /** The views FloatUtil put on the window. */
    private List<View> windowViews() {
        WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager lists every view added to the window, which is where the float
        // icon lives.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private View floatView(String idName) {
        for (View root : windowViews()) {
            // Ids are resolved by name against the game's package; the first root that holds the
            // view wins, and null means no window shows it.
            View v = root.findViewById(id(game, idName));
            if (v != null) return v;
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        touch(view, action, x, y, x, y);
    }

    /** A touch at (rawX, rawY) on the screen that lands at (x, y) inside the view. */
    private static void touch(View view, int action, float rawX, float rawY, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // obtain() sets raw and local coordinates alike; setLocation then moves only the local
        // point, as when the window has moved under the finger.
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        event.setLocation(x, y);
        view.dispatchTouchEvent(event);
    }

    private void drag(View icon, float x, float y) {
        // Raw and local points match here, so the finger seems to travel far across the icon, from
        // (10,10) to the target.
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, x, y);
        touch(icon, MotionEvent.ACTION_UP, x, y);
        // Half a second of looper time lets work posted on release finish, such as moving the
        // window.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Taps the float icon; the menu opens and asks the gate for the balance. */
    private FloatActivity openFloatMenu() throws InterruptedException {
        // performClick skips touch handling, so the tap cannot be read as a drag.
        floatView("float_img").performClick();
        FloatActivity menu = open(game, FloatActivity.class);
        // The menu starts a progress screen while it fetches the balance; once that screen
        // finishes, the balance has arrived.
        LoginDoingActivity doing = open(menu, LoginDoingActivity.class);
        await(doing::isFinishing);
        return menu;
    }

    // ---- D8 ----

    @Test
    public void d8FloatIconShowsAfterLoginDragsSnapsHidesAtTheBottomAndComesBackOnAShake() throws Exception {
        // Adds an accelerometer to the shadow sensor manager so the icon has a sensor to listen to
        // for shakes.
        SensorManager sensors = (SensorManager) game.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        GateServerStub.addAccount("player1", "secret1");
        login("player1", "secret1", false);
        View icon = floatView("float_img");
        assertTrue(FloatUtil.getInstance(game).isFloatViewShown() && icon.isShown());

        drag(icon, 300, 200);
        View root = icon.getRootView();
        // After a drag to x=300, the window's x must equal 320 minus the icon's width: a 50 px
        // icon lands at x=270, so its right edge sits at 320.
        assertEquals(320 - icon.getWidth(), ((WindowManager.LayoutParams) root.getLayoutParams()).x);
        assertNull("a drag opens nothing", shadowOf(game).getNextStartedActivity());
        // a slow drag: the window follows the finger, so the point inside the icon hardly moves
        touch(icon, MotionEvent.ACTION_DOWN, 100, 100, 10, 10);
        // The raw point moves 200 px while the point inside the icon moves only 2 px; this must
        // not count as a tap.
        touch(icon, MotionEvent.ACTION_MOVE, 100, 300, 10, 12);
        touch(icon, MotionEvent.ACTION_UP, 100, 300, 10, 12);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull("a slow drag opens nothing", shadowOf(game).getNextStartedActivity());

        // Dropping the icon at y=460 hides it, removes its window view and shows a toast about
        // shaking.
        drag(icon, 100, 460);
        assertFalse(FloatUtil.getInstance(game).isFloatViewShown());
        assertFalse(windowViews().contains(root));
        assertEquals("手机摇一摇，浮标会重新出现喔", ShadowToast.getTextOfLatestToast());

        // Sends a reading of 30 on x with 9.8 on z to the listeners; the same root view must come
        // back on the window.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{30f, 0f, 9.8f}).setTimestamp(1).build());
        assertTrue(FloatUtil.getInstance(game).isFloatViewShown() && windowViews().contains(root));
    }

    @Test
    public void d8FloatMenuShowsTheBalanceFromItsBroadcastAndLinksToCustomerService() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        login("player1", "secret1", false);
        GateServerStub.credit("player1", 30);
        FloatActivity menu = openFloatMenu();
        // While the menu is open the icon is hidden; closing the menu at the end brings it back.
        assertFalse(FloatUtil.getInstance(game).isFloatViewShown());
        assertEquals("player1", text(menu, "txt_user_name"));
        assertEquals("player1", text(menu, "txt_user_son"));
        assertEquals("未实名认证", text(menu, "txt_user_certification_state"));
        // The 30 credited after login shows up, which proves the balance is read when the menu
        // opens, not at login.
        assertEquals("30", text(menu, "txt_user_money"));

        click(menu, "rl_call_phone");
        DialogActivity call = open(menu, DialogActivity.class);
        // Confirming in the call dialog starts a dial intent carrying a tel: URI.
        click(call, "btn_queding_call");
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());

        click(menu, "rl_qq");
        // With no matching app installed, this row only shows a toast.
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());

        click(menu, "btn_close");
        assertTrue(FloatUtil.getInstance(game).isFloatViewShown());
    }

    @Test
    public void aMinorSeesTheRemainingTimeUnderTheIcon() throws Exception {
        GateServerStub.addAccount("young1", "secret1");
        // A certified birthday together with checkMode true makes the account a minor, so a play
        // timer appears under the icon.
        GateServerStub.certify("young1", "20150601");
        login("young1", "secret1", true);
        View time = floatView("duola_show_time");
        assertTrue(time.isShown());
        assertEquals("60:00", ((TextView) time).getText().toString());
        // Two seconds of looper time take the display from 60:00 to 59:58, so the timer counts
        // down on the main looper clock.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("59:58", ((TextView) time).getText().toString());
        DuolaSDK.logout();
    }

    // ---- D9 ----

    @Test
    public void d9ChangePasswordThenLogoutFromTheUserCentre() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        login("player1", "secret1", false);
        click(openFloatMenu(), "btn_user_name");
        // The menu starts UserActivity from its static instance, so the started intent is read
        // from there.
        UserActivity user = open(FloatActivity.instance, UserActivity.class);
        click(user, "btn_user_pwd");
        ModifyPwdActivity modify = open(user, ModifyPwdActivity.class);
        // The field named edt_modify_username holds the old password; a wrong one makes the stub
        // refuse with code 6 and leaves the screen open.
        type(modify, "edt_modify_username", "wrong11");
        type(modify, "edt_modify_password", "newpass1");
        type(modify, "edt_modify_password2", "newpass1");
        click(modify, "btn_ok");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("修改密码失败：密码不一致[6]", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        // Only the old password is retyped; both new-password fields keep their earlier text.
        type(modify, "edt_modify_username", "secret1");
        click(modify, "btn_ok");
        await(modify::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("修改密码成功"));
        // The new password is stored both for the current session and in the saved login history
        // for this account.
        assertEquals("newpass1", UserCenterManager.getInstance().getPwd());
        assertEquals("newpass1", UserCenterManager.getInstance().getHistory().getHistory().get("player1"));

        click(openFloatMenu(), "btn_user_name");
        user = open(FloatActivity.instance, UserActivity.class);
        click(user, "btn_user_name");
        // Logging out goes through a confirmation dialog started for a result; confirming reports
        // "logout 0", ends the login, hides the icon and destroys the user screen.
        answer(user, "btn_queding_call");
        assertTrue(game.results.contains("logout 0"));
        assertTrue(user.isDestroyed());
        assertFalse(DuolaController.getInstance().isLogin() || FloatUtil.getInstance(game).isFloatViewShown());
    }

    @Test
    public void d9BindAndUnbindAPhoneWithSmsCodes() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        login("player1", "secret1", false);
        click(openFloatMenu(), "btn_user_name");
        UserActivity user = open(FloatActivity.instance, UserActivity.class);
        assertEquals("未绑定手机号", text(user, "txt_user_unbundling"));
        click(user, "btn_user_unbundling");
        BundlingActivity bind = open(user, BundlingActivity.class);
        type(bind, "edt_bundling_phone", "13800000001");
        click(bind, "btn_get_code");
        // The code is requested asynchronously, so the test waits until the stub has recorded one
        // for this number.
        await(() -> GateServerStub.lastSmsCode("13800000001") != null);
        String code = GateServerStub.lastSmsCode("13800000001");
        // Picks a code that surely differs from the real one, so the first attempt must fail with
        // code 14.
        type(bind, "edt_bundling_code", code.equals("123456") ? "654321" : "123456");
        click(bind, "btn_bundling_next");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("绑定失败：手机绑定验证码错误[14]", ShadowToast.getTextOfLatestToast());
        type(bind, "edt_bundling_code", code);
        click(bind, "btn_bundling_next");
        await(bind::isFinishing);
        // A successful bind stores the number in the login values, and the user screen then shows
        // it instead of the unbound text.
        assertEquals("13800000001", UserCenterManager.getInstance().getLoginValue("phone"));

        click(openFloatMenu(), "btn_user_name");
        user = open(FloatActivity.instance, UserActivity.class);
        assertEquals("13800000001", text(user, "txt_user_unbundling"));
        click(user, "btn_user_unbundling");
        UnbundlingActivity unbind = open(user, UnbundlingActivity.class);
        assertEquals("13800000001", text(unbind, "edt_unbundling_phone"));
        click(unbind, "btn_get_code");
        // Waits for a fresh code, one that differs from the code used for binding, before typing
        // it.
        await(() -> !code.equals(GateServerStub.lastSmsCode("13800000001")));
        type(unbind, "edt_unbundling_code", GateServerStub.lastSmsCode("13800000001"));
        click(unbind, "btn_unbundling_next");
        // Cancelling the confirmation must send nothing; a second of looper time passes and the
        // screen stays open.
        answer(unbind, "btn_quxiao_call");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("a cancelled confirm sends nothing", unbind.isFinishing());
        click(unbind, "btn_unbundling_next");
        answer(unbind, "btn_queding_call");
        await(unbind::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("解绑成功"));
        // Unbinding leaves the phone value as an empty string, not removed.
        assertEquals("", UserCenterManager.getInstance().getLoginValue("phone"));
    }

    // ---- D10 and the small-account switch (A11) ----

    private void addRole(SonManagerActivity sons, String name) throws InterruptedException {
        // Keeps the add screen's request so its result can be handed back, which is how the list
        // screen learns about the new role.
        click(sons, "btn_son_next");
        Intent request = shadowOf(sons).peekNextStartedActivity();
        NewSonActivity add = open(sons, NewSonActivity.class);
        type(add, "edt_new_son_name", name);
        click(add, "btn_new_son_next");
        // Adding a role is a server call; the add screen finishes only once the call succeeds.
        await(add::isFinishing);
        shadowOf(sons).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static String row(SonManagerActivity sons, int position, String idName) {
        ListView list = sons.findViewById(id(sons, "lv_son"));
        // Asks the adapter for a fresh row, with no view to reuse, so the row shows the current
        // data for that position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id(sons, idName))).getText().toString();
    }

    @Test
    public void d10AddASubAccountAndSwitchToIt() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        login("player1", "secret1", false);
        click(openFloatMenu(), "btn_user_son");
        SonManagerActivity sons = open(FloatActivity.instance, SonManagerActivity.class);
        addRole(sons, "second");
        ListView list = sons.findViewById(id(sons, "lv_son"));
        // The original role plus the one added gives two rows; row 0 carries the current-role
        // mark.
        assertEquals(2, list.getCount());
        assertEquals("当前", row(sons, 0, "txt_son_value"));
        assertEquals("second", row(sons, 1, "txt_son_name"));

        // Tapping row 1 asks for confirmation; answer() confirms, and the dialog's title names the
        // chosen role.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        DialogActivity confirm = answer(sons, "btn_queding_call");
        assertEquals("确认切换小号：second？", text(confirm, "txt_dialog_title"));
        // A confirmed switch reports "changer 0", closes the list and hides the icon until the
        // next login.
        assertTrue(game.results.contains("changer 0"));
        assertTrue(sons.isDestroyed());
        assertFalse(FloatUtil.getInstance(game).isFloatViewShown());

        DuolaSDK.login();   // as the game does once its waiting dialog ends
        // The second login goes through the auto-login screen with no form; the test waits for the
        // second "login 0".
        open(game, AutoLoginActivity.class);
        await(() -> game.results.stream().filter("login 0"::equals).count() == 2);
        // roleindex "1" matches the row that was tapped, and the menu then shows that role's name.
        assertEquals("1", UserCenterManager.getInstance().getLoginValue("roleindex"));
        assertTrue(FloatUtil.getInstance(game).isFloatViewShown());
        assertEquals("second", text(openFloatMenu(), "txt_user_son"));
    }

    @Test
    public void aRoleNameOverEightIsRefusedAndTenRolesAreTheLimit() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        login("player1", "secret1", false);
        click(openFloatMenu(), "btn_user_son");
        SonManagerActivity sons = open(FloatActivity.instance, SonManagerActivity.class);
        click(sons, "btn_son_next");
        NewSonActivity add = open(sons, NewSonActivity.class);
        // Nine characters is one more than the limit, so a toast refuses the name and the add
        // screen stays open.
        type(add, "edt_new_son_name", "ninechars");
        click(add, "btn_new_son_next");
        assertEquals("小号名称不能超过8个字", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        click(add, "btn_close");

        // Roles 2 to 10 join the original to make ten, so the eleventh tap only shows a toast and
        // starts nothing.
        for (int i = 2; i <= 10; i++) addRole(sons, "role" + i);
        click(sons, "btn_son_next");
        assertEquals("每个账户最多只能创建10个小号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sons).getNextStartedActivity());
        assertEquals(10, UserCenterManager.getInstance().getRoleNames().size());
    }

    // ---- D11 ----

    @Test
    public void d11RechargeHistoryIsEmptyFirstThenListsThePayments() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        login("player1", "secret1", false);
        click(openFloatMenu(), "btn_user_charge");
        ChargeActivity charge = open(FloatActivity.instance, ChargeActivity.class);
        // The history loads behind a progress screen; with no payments the list stays empty and
        // the message view is shown.
        LoginDoingActivity doing = open(charge, LoginDoingActivity.class);
        await(doing::isFinishing);
        assertEquals(View.VISIBLE, charge.findViewById(id(charge, "txt_charge_msg")).getVisibility());
        click(charge, "btn_close");

        // Two credits give two rows and hide the message; row 0's name field is checked.
        GateServerStub.credit("player1", 30);
        GateServerStub.credit("player1", 6);
        click(openFloatMenu(), "btn_user_charge");
        charge = open(FloatActivity.instance, ChargeActivity.class);
        doing = open(charge, LoginDoingActivity.class);
        await(doing::isFinishing);
        ListView list = charge.findViewById(id(charge, "lv_charge"));
        assertEquals(2, list.getCount());
        assertEquals(View.GONE, charge.findViewById(id(charge, "txt_charge_msg")).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("多贝充值", ((TextView) row.findViewById(id(charge, "txt_name"))).getText().toString());
    }

    // ---- D14 ----

    @Test
    public void d14ExitAsksFirst() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        login("player1", "secret1", false);
        DuolaSDK.exit();
        // Cancelling exit reports "exit -2" and leaves the SDK initialised.
        click(open(game, DialogActivity.class), "btn_quxiao_call");
        assertTrue(game.results.contains("exit -2"));
        assertTrue(DuolaSDK.isSDKInit);

        DuolaSDK.exit();
        // Confirming exit reports "exit 0", clears the initialised flag and ends the login.
        click(open(game, DialogActivity.class), "btn_queding_call");
        assertTrue(game.results.contains("exit 0"));
        assertFalse(DuolaSDK.isSDKInit || DuolaController.getInstance().isLogin());

        // the game hides the icon just after a touch, while its idle timer still runs
        drag(floatView("float_img"), 300, 200);
        DuolaSDK.hideFloatView();
        // Three seconds let the icon's pending timer fire; the icon must still be absent from the
        // window afterwards.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(floatView("float_img"));
    }
}
