/*
 * Drives the forgotten-password flow under Robolectric, from the login screen's link to
 * ForgetPwdActivity and then NewPwdActivity. The verification code is requested from the gate
 * stub, and lastSmsCode reads it back so the test can type it. A successful reset returns to a new
 * login screen, toasts success and saves the new password in the account history, where a later
 * login can use it. player1 is bound to PHONE before init, so the stub has a number it can send
 * codes to.
 */
package com.evrinix.duola;

import static com.evrinix.duola.AccountRegisterTest.next;
import static com.evrinix.duola.AccountRegisterTest.toast;
import static com.evrinix.duola.AccountSdkTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.forgetpwd.ForgetPwdActivity;
import com.evrinix.duola.gamesdk.forgetpwd.NewPwdActivity;
import com.evrinix.duola.gamesdk.login.AutoLoginActivity;
import com.evrinix.duola.gamesdk.login.LoginActivity;
import com.evrinix.duola.stub.GateServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/** D6: the forgotten password, from the login screen, against the gate stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {

    static final String PHONE = "13900139000";
    private final AccountSdkTest sdk = new AccountSdkTest();
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        sdk.setUp();
        game = sdk.game;
        GateServerStub.addAccount("player1", "secret1", PHONE);
        sdk.initSdk();
    }

    private ForgetPwdActivity forgetScreen(LoginActivity login) {
        // Clicked only when unchecked, because each click toggles the box and would clear an
        // already checked one.
        if (!((CheckBox) login.findViewById(id(login, "checkBox_agree"))).isChecked()) click(login, "checkBox_agree");
        click(login, "txt_forget_pwd");
        // The login screen finishes as it opens the forgotten-password screen.
        assertTrue(login.isFinishing());
        return open(login, ForgetPwdActivity.class);
    }

    /** Code asked for and typed in: the new-password screen. */
    private NewPwdActivity verified(ForgetPwdActivity forget) throws InterruptedException {
        // The previous code, or null if there was none, is kept so the wait ends only once the
        // stub issued a new one; otherwise a second pass could type the old code.
        String old = GateServerStub.lastSmsCode(PHONE);
        type(forget, "edt_forget_phone", PHONE);
        click(forget, "btn_get_code");
        await(() -> !Objects.equals(old, GateServerStub.lastSmsCode(PHONE)));
        type(forget, "edt_get_code", GateServerStub.lastSmsCode(PHONE));
        click(forget, "btn_forget_next");
        return next(forget, NewPwdActivity.class);
    }

    private void commit(NewPwdActivity screen, String password, String again) {
        type(screen, "edt_new_pwd", password);
        type(screen, "edt_renew_pwd", again);
        click(screen, "btn_commit_pwd");
    }

    @Test
    public void d6ForgottenPasswordIsResetAndSaved() throws Exception {
        sdk.loginOnScreen(PHONE, "secret1");
        DuolaSDK.logout();
        shadowOf(game).clearNextStartedActivities();
        DuolaSDK.login();
        AutoLoginActivity auto = open(game, AutoLoginActivity.class);
        click(auto, "switch_btn");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the auto login's held reply meets the logout

        NewPwdActivity newPwd = verified(forgetScreen(open(auto, LoginActivity.class)));
        assertEquals(PHONE, ((TextView) newPwd.findViewById(id(newPwd, "txt_register_phone"))).getText().toString());
        commit(newPwd, "newpass1", "newpass1");
        LoginActivity login = next(newPwd, LoginActivity.class);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(newPwd.isFinishing());
        // The history maps each account to its password, so the reset one now sits under PHONE.
        assertEquals("newpass1", UserCenterManager.getInstance().getHistory().getHistory().get(PHONE));

        sdk.submit(login, PHONE, "newpass1");
        // Exactly two: the first on-screen login and this one with the new password. The auto
        // login that was switched away from adds none.
        assertTrue(game.results.stream().filter("login 0"::equals).count() == 2);
    }

    @Test
    public void resetChecksPhoneCodePasswordsAndTheCodesAge() throws Exception {
        DuolaSDK.login();
        ForgetPwdActivity forget = forgetScreen(open(game, LoginActivity.class));
        click(forget, "btn_forget_next");
        assertEquals("手机号和验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits: refused on the screen, with no request sent.
        type(forget, "edt_forget_phone", "1390013900");
        click(forget, "btn_get_code");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // This number is bound to no account, so the gate stub will not send a reset code to it.
        type(forget, "edt_forget_phone", "13700137000");
        click(forget, "btn_get_code");
        toast("获取验证码失败：手机号码尚未绑定[24]");
        // Runs 60 s of looper time so the code button is usable again before verified clicks it.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        type(forget, "edt_get_code", "1");
        click(forget, "btn_forget_next");
        // A one-digit code reaches the gate and is refused there as wrong.
        toast("验证码校验失败：手机绑定验证码错误[14]");
        type(forget, "edt_get_code", "12ab");
        click(forget, "btn_forget_next");
        // A code with letters is refused on the screen with the generic message.
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());

        NewPwdActivity newPwd = verified(forget);
        commit(newPwd, "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        commit(newPwd, "12345", "12345");
        assertEquals("密码长度须为6-16位", ShadowToast.getTextOfLatestToast());
        commit(newPwd, "newpass1", "newpass2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The gate stub's clock moves 6 minutes ahead, so the code verified earlier is too old
        // when the password is committed.
        GateServerStub.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(6)));
        commit(newPwd, "newpass1", "newpass1");
        toast("重置密码失败：手机绑定验证码超时[13]");

        click(newPwd, "btn_text_back");
        // Back from the new-password screen starts the forgotten-password screen, and back from
        // that starts a new login screen, so the whole path with a fresh code is retried.
        ForgetPwdActivity again = open(newPwd, ForgetPwdActivity.class);
        click(again, "btn_text_back");
        LoginActivity login = open(again, LoginActivity.class);
        newPwd = verified(forgetScreen(login));
        commit(newPwd, "newpass1", "newpass1");
        toast("修改密码成功");
        sdk.submit(next(newPwd, LoginActivity.class), PHONE, "newpass1");
        assertTrue(game.results.contains("login 0"));
    }
}
