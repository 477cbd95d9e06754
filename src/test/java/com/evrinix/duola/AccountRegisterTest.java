/*
 * Drives registration from the login screen. The agreement box gates the create-account link, and
 * RegisterPhoneActivity offers phone registration or a switch to registration by user name. Every
 * input rule is checked on the screen with a toast before any request. Taken names, bound phones
 * and wrong codes are refused by the gate stub. A successful registration goes through
 * LoginDoingActivity and ends logged in. Also holds the next and toast helpers that the other
 * account tests import.
 */
package com.evrinix.duola;

import static com.evrinix.duola.AccountSdkTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.login.LoginActivity;
import com.evrinix.duola.gamesdk.login.LoginDoingActivity;
import com.evrinix.duola.gamesdk.register.RegisterPhone2Activity;
import com.evrinix.duola.gamesdk.register.RegisterPhoneActivity;
import com.evrinix.duola.gamesdk.register.RegisterUserNameActivity;
import com.evrinix.duola.gamesdk.register.UserProtocolActivity;
import com.evrinix.duola.stub.GateServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** D4, D5 and D15: registering by user name and by phone, and the agreement texts, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    static final String PHONE = "13800138000";
    private final AccountSdkTest sdk = new AccountSdkTest();
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        sdk.setUp();
        game = sdk.game;
    }

    /** The screen the given one opens once the stand-in answered. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // Screens start their next screen only once the stub replied, so this waits for any
        // started intent; open then fails if it names another class.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(from, screen);
    }

    static void toast(String text) throws InterruptedException {
        // Waits for the exact text instead of reading the latest toast at once, because a server's
        // refusal arrives some time after the click returns.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private RegisterPhoneActivity registerScreen() throws InterruptedException {
        sdk.initSdk();
        DuolaSDK.login();
        LoginActivity login = open(game, LoginActivity.class);
        click(login, "txt_create_account");
        // Without the box ticked, the link only toasts and opens nothing.
        assertEquals("请先阅读并勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, "checkBox_agree");
        click(login, "txt_create_account");
        assertTrue(login.isFinishing());
        return open(login, RegisterPhoneActivity.class);
    }

    private void registered(Activity screen, String username) throws InterruptedException {
        LoginDoingActivity doing = open(screen, LoginDoingActivity.class);
        // Registration also logs in, so the game receives login 0.
        await(() -> game.results.contains("login 0"));
        assertTrue(screen.isFinishing() && doing.isFinishing());
        // The token the SDK holds maps, at the stub, to the same openid the SDK reports.
        assertEquals(DuolaSDK.getOpenID(), GateServerStub.openidOfToken(DuolaSDK.getAccessToken()));
        assertEquals(username, UserCenterManager.getInstance().getLoginValue("username"));
    }

    @Test
    public void d4RegisterByUserName() throws Exception {
        RegisterPhoneActivity phone = registerScreen();
        click(phone, "tv_register_username");
        RegisterUserNameActivity reg = open(phone, RegisterUserNameActivity.class);
        type(reg, "edt_register_username", "newbie1");
        type(reg, "edt_register_password", "secret1");
        type(reg, "edt_register_password2", "secret1");
        click(reg, "btn_register");
        registered(reg, "newbie1");
        assertEquals("newbie1", UserCenterManager.getInstance().getAccount());
    }

    @Test
    public void registerByNameChecksItsInputAndATakenName() throws Exception {
        GateServerStub.addAccount("player1", "secret1");
        RegisterPhoneActivity phone = registerScreen();
        click(phone, "tv_register_username");
        RegisterUserNameActivity reg = open(phone, RegisterUserNameActivity.class);
        // Each row holds the user name, password, repeated password and expected toast. The user
        // name is the assertion message, so a failure shows which row broke.
        String[][] cases = {
                {"", "secret1", "secret1", "账号和密码不能为空"},
                {"Player1", "secret1", "secret1", "用户名须以小写字母开头，4-16位小写字母加数字组合"},
                {"abc", "secret1", "secret1", "用户名须以小写字母开头，4-16位小写字母加数字组合"},
                {"player2", "12345", "12345", "密码长度须为6-16位"},
                {"player2", "secret1", "secret2", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            type(reg, "edt_register_username", c[0]);
            type(reg, "edt_register_password", c[1]);
            type(reg, "edt_register_password2", c[2]);
            click(reg, "btn_register");
            assertEquals(c[0], c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the rows got past the screen's checks, so no progress screen was started.
        assertNull(shadowOf(reg).getNextStartedActivity());
        // The last row left player2, secret1 and secret2. Changing only name and repeat gives
        // player1/secret1/secret1, which passes every local check and reaches the stub, where
        // player1 is taken.
        type(reg, "edt_register_username", "player1");
        type(reg, "edt_register_password2", "secret1");
        click(reg, "btn_register");
        LoginDoingActivity doing = open(reg, LoginDoingActivity.class);
        await(doing::isFinishing);
        assertEquals("注册失败：用户名被占用[5]", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing() || UserCenterManager.getInstance().isLogin());
    }

    @Test
    public void d5RegisterByPhone() throws Exception {
        RegisterPhoneActivity reg = registerScreen();
        type(reg, "edt_register_phone", PHONE);
        click(reg, "btn_get_code");
        // The code button is disabled at once on click, before any reply.
        assertFalse(reg.findViewById(id(reg, "btn_get_code")).isEnabled());
        toast("获取验证码成功");
        type(reg, "edt_register_code", GateServerStub.lastSmsCode(PHONE));
        click(reg, "btn_register_next");
        RegisterPhone2Activity step2 = next(reg, RegisterPhone2Activity.class);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        assertEquals(PHONE, ((TextView) step2.findViewById(id(step2, "edt_register_username"))).getText().toString());
        type(step2, "edt_register_password", "secret1");
        type(step2, "edt_register_password2", "secret1");
        click(step2, "btn_register");
        // Registering by phone names the account p followed by the number.
        registered(step2, "p" + PHONE);
        assertEquals(PHONE, UserCenterManager.getInstance().getLoginValue("phone"));
    }

    @Test
    public void registerByPhoneChecksPhoneCodeAndPasswords() throws Exception {
        GateServerStub.addAccount("player1", "secret1", "13900139000");
        RegisterPhoneActivity reg = registerScreen();
        click(reg, "btn_register_next");
        assertEquals("手机号和验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2 fail the format check.
        type(reg, "edt_register_phone", "2380013800");
        click(reg, "btn_get_code");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(reg, "edt_register_phone", "13900139000");
        click(reg, "btn_get_code");
        toast("获取验证码失败：手机号码已经绑定[23]");
        View getCode = reg.findViewById(id(reg, "btn_get_code"));
        // The button stays disabled even after a refused request and becomes usable again only
        // after 60 s of looper time.
        assertFalse(getCode.isEnabled());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());

        type(reg, "edt_register_phone", PHONE);
        click(reg, "btn_get_code");
        toast("获取验证码成功");
        String code = GateServerStub.lastSmsCode(PHONE);
        // Picks a six-digit code sure to differ from the issued one: 999998 when the issued code
        // is 999999, otherwise 999999.
        type(reg, "edt_register_code", code.equals("999999") ? "999998" : "999999");
        click(reg, "btn_register_next");
        toast("验证码校验失败：手机绑定验证码错误[14]");
        assertNull(shadowOf(reg).getNextStartedActivity());
        // Letters fail on the screen, before any request.
        type(reg, "edt_register_code", "12ab");
        click(reg, "btn_register_next");
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());

        type(reg, "edt_register_code", code);
        click(reg, "btn_register_next");
        RegisterPhone2Activity step2 = next(reg, RegisterPhone2Activity.class);
        click(step2, "btn_register");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(step2, "edt_register_password", "secret1");
        type(step2, "edt_register_password2", "secret2");
        click(step2, "btn_register");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void d15AgreementAndPrivacyTexts() throws Exception {
        sdk.initSdk();
        DuolaSDK.login();
        LoginActivity login = open(game, LoginActivity.class);
        click(login, "duola_rule_btn");
        // The login screen finishes as the agreement opens; back from the agreement starts a new
        // login screen.
        assertTrue(login.isFinishing());
        UserProtocolActivity agreement = open(login, UserProtocolActivity.class);
        assertEquals("用户协议", text(agreement, "txt_title"));
        assertTrue(text(agreement, "txt_content").contains("实名认证"));
        // The content's parent is a ScrollView, so a long text can be scrolled.
        assertTrue(agreement.findViewById(id(agreement, "txt_content")).getParent() instanceof ScrollView);
        click(agreement, "btn_text_back");
        login = open(agreement, LoginActivity.class);

        click(login, "duola_privacy_btn");
        UserProtocolActivity privacy = open(login, UserProtocolActivity.class);
        assertEquals("隐私政策", text(privacy, "txt_title"));
        assertTrue(text(privacy, "txt_content").contains("个人信息"));
        click(privacy, "btn_close");
        assertTrue(privacy.isFinishing());
        // Unlike back, btn_close only finishes the screen and starts nothing.
        assertNull(shadowOf(privacy).getNextStartedActivity());
    }
}
