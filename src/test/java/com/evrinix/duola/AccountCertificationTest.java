/*
 * Drives the account SDK's real-name certification screen and a minor's play limits under
 * Robolectric, reusing AccountSdkTest's setup and screen helpers. Each test logs in on the login
 * screen and takes the certification screen that the success screen starts. It then submits a name
 * and ID and hands the progress screen's result back to certification by hand. The gate stub
 * answers every request; in the minor test it also runs on a fixed clock, so the weekday and hour
 * checks always give the same answer.
 */
package com.evrinix.duola;

import static com.evrinix.duola.AccountRegisterTest.next;
import static com.evrinix.duola.AccountRegisterTest.toast;
import static com.evrinix.duola.AccountSdkTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DialogActivity;
import com.evrinix.duola.gamesdk.floatuser.FloatActivity;
import com.evrinix.duola.gamesdk.login.AutoLoginActivity;
import com.evrinix.duola.gamesdk.login.CertificationActivity;
import com.evrinix.duola.gamesdk.login.LoginDoingActivity;
import com.evrinix.duola.gamesdk.login.LoginSuccessActivity;
import com.evrinix.duola.stub.GateServerStub;
import com.evrinix.duola.utils.FloatUtil;
import com.evrinix.duola.utils.TaggedLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** D7: real-name certification after login, and the anti-addiction limits of a minor, against the gate stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountCertificationTest {

    /**
     * ADULT_ID gives the birthday 19900307 that d7 checks. The failing submission in d7 differs
     * from ADULT_ID only in its last digit, 4 instead of 3. MINOR_ID is the ID that makes an
     * account a minor.
     */
    static final String ADULT_ID = "110101199003071233", MINOR_ID = "110101201506011232";
    private final AccountSdkTest sdk = new AccountSdkTest();
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        sdk.setUp();
        game = sdk.game;
        // Init must have answered init 0 before any test calls DuolaSDK.login.
        sdk.initSdk();
    }

    @After
    public void stopReports() {
        // Runs after every test, failed ones included, so the next test never starts with a live
        // SDK left from this one.
        DuolaSDK.onDestroy();
    }

    /** Logs in on the login screen; the success screen opens certification for an uncertified account. */
    private CertificationActivity certificationAfterLogin(String account) throws InterruptedException {
        GateServerStub.addAccount(account, "secret1");
        sdk.loginOnScreen(account, "secret1");
        // An account with no certification on record makes the success screen start
        // CertificationActivity, and next waits until it has.
        return next(open(game, LoginSuccessActivity.class), CertificationActivity.class);
    }

    /** Submits, waits for the progress screen and hands its result back as Android would. */
    private void submit(CertificationActivity cert, String name, String id) throws InterruptedException {
        type(cert, "edt_account", name);
        type(cert, "edt_pass", id);
        click(cert, "btn_submit");
        // Peeked rather than taken, so open below can still consume it and receiveResult can be
        // matched to the same request.
        Intent request = shadowOf(cert).peekNextStartedActivity();
        LoginDoingActivity doing = open(cert, LoginDoingActivity.class);
        await(doing::isFinishing);
        // Robolectric does not pass a finished activity's result back to its caller, so the result
        // code and intent are delivered to cert by hand.
        shadowOf(cert).receiveResult(request, shadowOf(doing).getResultCode(), shadowOf(doing).getResultIntent());
    }

    /**
     * Fixed clock at hour:10 on the next given weekday, today included. On a Wednesday, at(MONDAY,
     * 10) is the following Monday at 10:10 local time; on a Monday it is today at 10:10.
     */
    private static Clock at(DayOfWeek day, int hour) {
        ZoneId zone = ZoneId.systemDefault();
        return Clock.fixed(LocalDate.now().with(TemporalAdjusters.nextOrSame(day)).atTime(hour, 10).atZone(zone).toInstant(), zone);
    }

    @Test
    public void d7CertificationAfterLogin() throws Exception {
        CertificationActivity cert = certificationAfterLogin("player1");
        TaggedLogger.setLevel(TaggedLogger.LEVEL_DEBUG); // as a debug build logs
        // Opened after login, the screen hides its back button, so certification cannot be left
        // unanswered.
        assertEquals(View.GONE, cert.findViewById(id(cert, "btn_text_back")).getVisibility());
        type(cert, "edt_pass", ADULT_ID);
        click(cert, "btn_submit");
        // With only the ID typed, the empty name is refused on the screen and no request is sent.
        assertEquals("姓名和身份证号不能为空", ShadowToast.getTextOfLatestToast());
        submit(cert, "张三", "110101199003071234");
        // The gate refuses the near-miss ID; the attempt count rises to 1 and the screen stays
        // open for another try.
        assertEquals("实名认证失败，请核对姓名和身份证号", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserCenterManager.getInstance().getCertifiNums());
        assertFalse(cert.isFinishing());

        submit(cert, "张三", ADULT_ID);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cert.isFinishing());
        // The birthday is taken from the date digits of the accepted ID.
        assertEquals("19900307", UserCenterManager.getInstance().getBirthday());
        assertTrue(UserCenterManager.getInstance().hasBirthdayAndPi());
        // ShadowLog has kept every line since the level was set to debug, so the ID must not
        // appear even in debug output.
        assertTrue("the ID card stays out of the log", ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(ADULT_ID)));
    }

    @Test
    public void aSecondCertificationIsRefused() throws Exception {
        submit(certificationAfterLogin("player1"), "张三", ADULT_ID);
        // The pi saved by the first, successful certification; the refused second attempt must
        // leave it unchanged.
        String pi = UserCenterManager.getInstance().getPi();
        // isShowBack opens the screen as the menu does, with a back button that leads to
        // FloatActivity.
        Intent fromMenu = new Intent(game, CertificationActivity.class).putExtra("isShowBack", true);
        CertificationActivity again = Robolectric.buildActivity(CertificationActivity.class, fromMenu).setup().get();
        submit(again, "李四", MINOR_ID);
        assertEquals("实名认证失败，请核对姓名和身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(pi, UserCenterManager.getInstance().getPi());
        click(again, "btn_text_back");
        // Back starts FloatActivity rather than just finishing the screen.
        assertEquals(FloatActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        DuolaSDK.logout();
        shadowOf(game).clearNextStartedActivities();
        DuolaSDK.login();
        open(game, AutoLoginActivity.class);
        // Two login 0 entries: the on-screen login and this auto login.
        await(() -> game.results.stream().filter("login 0"::equals).count() == 2);
        Activity success = open(game, LoginSuccessActivity.class);
        assertEquals("19900307", UserCenterManager.getInstance().getBirthday());
        await(success::isFinishing);
        // The account is already certified, so the success screen finishes without starting
        // certification again.
        assertNull(shadowOf(success).getNextStartedActivity());
    }

    @Test
    public void aMinorsOnlineTimeIsReportedAndLimited() throws Exception {
        // At Monday 10:10 certifying as a minor is answered with the anti-addiction dialog in
        // state 10, whose message begins with the national notice text.
        GateServerStub.setClock(at(DayOfWeek.MONDAY, 10));
        submit(certificationAfterLogin("kid1"), "王五", MINOR_ID);
        DialogActivity dialog = next(game, DialogActivity.class);
        assertEquals(10, dialog.getIntent().getIntExtra("state", 0));
        assertTrue(dialog.getIntent().getStringExtra("msg").startsWith("根据国家防沉迷通知"));

        // Friday evening the minor may play: the report timer sends the time played since the last report.
        GateServerStub.setClock(at(DayOfWeek.FRIDAY, 20));
        DuolaSDK.logout();
        Field period = DuolaController.class.getDeclaredField("reportPeriod");
        period.setAccessible(true);
        // reportPeriod is shortened to 200 so the report timer fires often enough for await, which
        // advances the looper 100 ms per pass.
        period.set(DuolaController.getInstance(), 200L);
        DuolaController.getInstance().getSdkInfo().setCheckMode(true);
        shadowOf(game).clearNextStartedActivities();
        DuolaSDK.login();
        open(game, AutoLoginActivity.class);
        await(() -> game.results.stream().filter("login 0"::equals).count() == 2);
        assertTrue(FloatUtil.getInstance(game).isFloatViewShown());
        // The float view lives in the window manager rather than in an activity, so the countdown
        // is found among the views Robolectric's window manager holds.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        TextView countdown = windows.getViews().stream().map(v -> (TextView) v.findViewById(id(game, "duola_show_time")))
                .filter(Objects::nonNull).findFirst().get();
        // The countdown starts at the day's full 60 minutes, or at most a minute less once the
        // looper has run.
        assertTrue(countdown.isShown() && countdown.getText().toString().matches("60:00|59:[0-5]\\d"));
        // Back-dating the session start by 1000 s makes the next report carry about 1000 s played.
        // The day's total must reach that while the user stays logged in.
        UserCenterManager.getInstance().setOnlineTime(System.currentTimeMillis() / 1000 - 1000);
        await(() -> Integer.parseInt(UserCenterManager.getInstance().getDayOnlineTime()) >= 1000);
        assertTrue(UserCenterManager.getInstance().isLogin());

        // Back-dating by 2700 s more brings the day to about 1000 + 2700 = 3700 s, past the 3600 s
        // the countdown began with. The SDK then logs out (the second logout 0, after the earlier
        // DuolaSDK.logout), shows the state 10 dialog again and removes the float view.
        UserCenterManager.getInstance().setOnlineTime(System.currentTimeMillis() / 1000 - 2700);
        await(() -> game.results.stream().filter("logout 0"::equals).count() == 2);
        assertEquals(10, next(game, DialogActivity.class).getIntent().getIntExtra("state", 0));
        assertFalse(FloatUtil.getInstance(game).isFloatViewShown());

        shadowOf(game).clearNextStartedActivities();
        // A new login the same day finds the limit already reached.
        DuolaSDK.login();
        AutoLoginActivity auto = open(game, AutoLoginActivity.class);
        await(auto::isFinishing);
        List<String> started = new ArrayList<>();
        // Drains every intent the game started, in order, because the dialog need not be the first
        // one.
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.contains(DialogActivity.class.getName()));
        // the anti-addiction dialog alone tells of the limit: no failure toast, no login screen over it
        assertNotEquals("登录失败：未成年人今日登陆时长已达到上限[38]", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auto).getNextStartedActivity());
    }
}
