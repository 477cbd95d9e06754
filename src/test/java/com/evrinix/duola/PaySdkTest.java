/*
 * Covers the payment flows: pay calls from the game, top-ups from the money screen, phone cards,
 * the helper-app install prompt and the weixin result screens. Set-up points the SDK host property
 * at a fresh SdkServerStub and makes the stubbed PayTask answer unpaid. It then logs in through
 * the login screen and clears the started intents. Tests drive screens with the shared helpers
 * next, click, type, toast and await. They check what the game was told through game.results, and
 * they check the orders the stub recorded through lastOrder().
 */
package com.evrinix.duola;

import static com.evrinix.duola.AccountRegisterTest.next;
import static com.evrinix.duola.AccountRegisterTest.toast;
import static com.evrinix.duola.AccountSdkTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.evrinix.duola.AccountSdkTest.GameActivity;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.gamesdk.common.DialogActivity;
import com.evrinix.duola.gamesdk.floatuser.FloatActivity;
import com.evrinix.duola.gamesdk.floatuser.MoneyActivity;
import com.evrinix.duola.gamesdk.login.LoginActivity;
import com.evrinix.duola.gamesdk.login.LoginDoingActivity;
import com.evrinix.duola.gamesdk.pay.PayMainActivity;
import com.evrinix.duola.gamesdk.pay.PhoneCardActivity;
import com.evrinix.duola.pay.wxapi.WXEntryActivity;
import com.evrinix.duola.pay.wxapi.WXPayEntryActivity;
import com.evrinix.duola.stub.GateServerStub;
import com.evrinix.duola.stub.SdkServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
    /**
     * The refusal text for an account aged 8 to under 16; it is compared verbatim with the toast.
     */
    private static final String UNDER_16 = "已满8周岁未满16周岁，根据相关规定，单次充值不得超过50元人民币，每月累计充值不得超过200元人民币";
    private final AccountSdkTest sdk = new AccountSdkTest();
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        // The host property is set before the shared set-up and any SDK call, and the stub is
        // reset so orders from earlier tests are gone.
        System.setProperty("duola.sdk.host", SdkServerStub.start());
        SdkServerStub.reset();
        // Every test starts with the stubbed PayTask answering unpaid unless it changes that
        // itself.
        PayTask.answerPaid(false);
        sdk.setUp();
        game = sdk.game;
        sdk.initSdk();
        GateServerStub.addAccount("player1", "secret1");
        DuolaSDK.login();
        LoginActivity login = next(game, LoginActivity.class);
        type(login, "edt_account", "player1");
        type(login, "edt_pass", "secret1");
        ((CheckBox) login.findViewById(id(login, "checkBox_agree"))).setChecked(true);
        // The agreement box was ticked directly with setChecked, so only the login button needs a
        // tap.
        click(login, "btn_login");
        next(login, LoginDoingActivity.class);
        await(() -> game.results.contains("login 0"));
        // Clears the intents left over from login so that the first next() in a test finds the
        // screen its own action started.
        shadowOf(game).clearNextStartedActivities();
    }

    /** The next test starts unpaid whatever this one set. */
    @After
    public void tearDown() {
        PayTask.answerPaid(false);
    }

    /** The pay-channel buttons take their drawable's id. */
    private static void clickChannel(Activity activity, String channel) {
        // A channel button's id is looked up by drawable name: "alipay" resolves to
        // duola_btn_alipay_selector.
        activity.findViewById(activity.getResources().getIdentifier("duola_btn_" + channel + "_selector", "drawable",
                activity.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** DuolaSDK.pay as the game calls it; the balance query (cmd 6) runs on the progress screen. */
    private void pay(String price) {
        DuolaSDKPayInfo info = new DuolaSDKPayInfo();
        info.setSkuName("宝石");
        info.setPrice(price);
        info.setCpOrder("cp-1");
        info.setExtra("x");
        DuolaSDK.pay(info);
    }

    private <T extends Activity> T payOn(String price, Class<T> screen) throws InterruptedException {
        pay(price);
        // The progress screen comes first and the chosen screen second; by then the progress
        // screen must be finishing.
        LoginDoingActivity doing = next(game, LoginDoingActivity.class);
        T opened = next(game, screen);
        assertTrue(doing.isFinishing());
        return opened;
    }

    private static MoneyActivity topUpFromTheFloatMenu() throws InterruptedException {
        // Builds the menu directly rather than through the icon, then clears the progress screen
        // it starts so that next() finds the money screen.
        FloatActivity menu = Robolectric.buildActivity(FloatActivity.class).setup().get();
        shadowOf(menu).clearNextStartedActivities();
        click(menu, "btn_user_money");
        return next(menu, MoneyActivity.class);
    }

    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Installing a package with a version code lets the SDK find that package; the helper is
        // given version 1004.
        shadowOf(game().getPackageManager()).installPackage(info);
    }

    private static Activity game() {
        // Reads the game activity back through the controller's context, since static helpers have
        // no game field.
        return (Activity) DuolaController.getInstance().getContext();
    }

    private static JSONObject lastOrder() {
        List<JSONObject> orders = SdkServerStub.orders();
        // Takes the last order the stub recorded; with no orders this throws, so callers use it
        // only after an order was placed.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void d13PayByBalanceConfirmedOrCancelled() throws Exception {
        // A balance of 10 covers a price of 6, so a confirmation dialog opens instead of the
        // channel screen.
        GateServerStub.credit("player1", 10);
        DialogActivity confirm = payOn("6", DialogActivity.class);
        assertEquals("花费6多贝购买宝石？", text(confirm, "txt_dialog_title"));
        assertEquals("多贝余额：10", text(confirm, "txt_msg"));
        click(confirm, "btn_queding_call");
        // The result list must hold exactly these three entries, in this order.
        assertEquals(List.of("init 0", "login 0", "pay 0"), game.results);

        // Cancelling the confirmation reports "pay -2", the fourth entry.
        click(payOn("6", DialogActivity.class), "btn_quxiao_call");
        assertEquals("pay -2", game.results.get(3));
    }

    @Test
    public void d13TooLittleBalanceGoesThroughThePaySelectScreenAndEveryChannelAnswersUnpaid() throws Exception {
        // A balance of 2 against a price of 8 leaves 6 to pay, so the channel screen opens showing
        // that remainder.
        GateServerStub.credit("player1", 2);
        PayMainActivity pay = payOn("8", PayMainActivity.class);
        assertEquals("支付 8 元购买 宝石", text(pay, "txt_pay_title"));
        assertEquals("多贝余额：2", text(pay, "txt_pay_balance"));
        assertEquals("还需支付：6 元", text(pay, "txt_pay_extra"));

        clickChannel(pay, "alipay");
        await(() -> game.results.contains("pay -2"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("5", lastOrder().getString("type"));
        // The channel order is for the 6 still owed, not the full 8.
        assertEquals(6, lastOrder().getInt("amount"));

        clickChannel(pay, "bank");
        // With no bank plugin installed the order is still placed, with type "2", and a toast
        // reports the failed plugin install.
        toast("支付插件安装失败");
        assertEquals("2", lastOrder().getString("type"));
        clickChannel(pay, "weixin");
        assertEquals("您还未安装微信！", ShadowToast.getTextOfLatestToast());

        clickChannel(pay, "phonecard");
        // Choosing phonecard closes the channel screen and prefills the card amount with the 6
        // still owed.
        PhoneCardActivity card = next(pay, PhoneCardActivity.class);
        assertTrue(pay.isFinishing());
        assertEquals("6", text(card, "edt_card_amount"));
        type(card, "edt_card_no", "1234567890");
        type(card, "edt_card_pwd", "0000");
        click(card, "btn_card_pay");
        // A card the stub does not know reports "pay -1", and the balance stays at 2.
        await(() -> game.results.contains("pay -1"));
        assertEquals("充值卡支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
        assertEquals(2, GateServerStub.balance("player1"));
    }

    @Test
    public void d12TopUpWithAPresetAndACustomAmount() throws Exception {
        MoneyActivity money = topUpFromTheFloatMenu();
        // The 10 preset is checked by default, so the first order is for 10; a failed payment
        // leaves the money screen open.
        assertTrue(((RadioButton) money.findViewById(id(money, "rb_10"))).isChecked());
        clickChannel(money, "alipay");
        toast("支付失败");
        assertEquals(10, lastOrder().getInt("amount"));
        assertFalse(money.isFinishing());

        click(money, "rb_div");
        // The custom amount is asked for in a dialog started for a result; until it answers, the
        // preset stays checked.
        assertTrue(((RadioButton) money.findViewById(id(money, "rb_10"))).isChecked());
        Intent ask = shadowOf(money).getNextStartedActivity();
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, ask).setup().get();
        type(dialog, "edit_dialog", "88");
        click(dialog, "btn_queding_call");
        shadowOf(money).receiveResult(ask, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        RadioButton custom = money.findViewById(id(money, "rb_div"));
        assertTrue(custom.isChecked() && "88".equals(custom.getText().toString()));
        assertFalse(((RadioButton) money.findViewById(id(money, "rb_10"))).isChecked());

        install("com.unionpay.uppay", 1);
        clickChannel(money, "bank");
        await(() -> shadowOf(money).peekNextStartedActivity() != null);
        Intent plugin = shadowOf(money).getNextStartedActivity();
        // The bank plugin receives the stub's order id as "tn"; a "cancel" result only shows a
        // toast.
        assertEquals(lastOrder().getString("orderid"), plugin.getStringExtra("tn"));
        assertEquals(88, lastOrder().getInt("amount"));
        shadowOf(money).receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pay cancel", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm", 1);
        install("com.evrinix.duola.pay", 1004);
        // With both the app package and the helper installed, the weixin channel starts the helper
        // with a payInfo bundle and closes the money screen.
        clickChannel(money, "weixin");
        Intent helper = shadowOf(money).getNextStartedActivity();
        assertEquals("com.evrinix.duola.pay.MoneyActivity", helper.getComponent().getClassName());
        Bundle info = helper.getBundleExtra("payInfo");
        assertEquals("88", info.getString("needPayAmount"));
        assertEquals(DuolaSDK.getAccessToken(), info.getString("Token"));
        assertTrue(money.isFinishing());
        // Starting the helper does not change the account's balance, which stays at 0.
        assertEquals(0, GateServerStub.balance("player1"));

        // the helper app reports its result by a broadcast to DuolaController
        game.sendBroadcast(new Intent().setClassName(game, DuolaController.class.getName()).putExtra("Result", 41));
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects Result 41 in the broadcast to reach the game as "pay -2".
        assertEquals("pay -2", game.results.get(2));
    }

    @Test
    public void d12TopUpByPhoneCard() throws Exception {
        // The stub card holds 50; paying 30 credits 30, which is less than the card's value.
        SdkServerStub.addCard("1234567890", "0000", 50);
        MoneyActivity money = topUpFromTheFloatMenu();
        clickChannel(money, "phonecard");
        PhoneCardActivity card = next(money, PhoneCardActivity.class);
        assertTrue(money.isFinishing());
        type(card, "edt_card_amount", "30");
        type(card, "edt_card_no", "1234567890");
        type(card, "edt_card_pwd", "0000");
        click(card, "btn_card_pay");
        toast("充值成功");
        assertTrue(card.isFinishing());
        assertEquals("10", lastOrder().getString("type"));
        assertEquals(30, GateServerStub.balance("player1"));
        // A top-up is not a game purchase, so the game receives no pay callback.
        assertEquals(List.of("init 0", "login 0"), game.results);
    }

    @Test
    public void d12HelperInstallAsksForTheInstallPermissionThenInstalls() throws Exception {
        // the prompt MoneyActivity shows when the WeChat helper app is missing
        Intent prompt = new Intent(game, DialogActivity.class).putExtra("title", "安装多啦游戏助手提示").putExtra("state", 6);
        // state 6 is passed exactly as the prompt is built; confirming opens a second dialog that
        // asks for the install permission.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, prompt).setup().get();
        click(dialog, "btn_queding_call");
        DialogActivity ask = next(dialog, DialogActivity.class);
        click(ask, "btn_queding_call");
        Intent settings = shadowOf(ask).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The dialog stays open until the settings screen answers; then it starts an APK install
        // and finishes.
        assertFalse("waits for the setting's answer", ask.isFinishing());
        shadowOf(ask).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("application/vnd.android.package-archive", shadowOf(ask).getNextStartedActivity().getType());
        assertTrue(ask.isFinishing());
    }

    @Test
    public void d17WeChatPayResultScreenReportsACancelOnce() throws Exception {
        // Error code -2 is shown as a cancel and reported as "pay -2".
        Intent answer = new Intent(game, WXPayEntryActivity.class).putExtra("_wxapi_baseresp_errcode", -2);
        ActivityController<WXPayEntryActivity> screen = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        assertEquals("支付取消", text(screen.get(), "txt_msg"));
        click(screen.get(), "btn_ok");
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals(List.of("init 0", "login 0", "pay -2"), game.results);
        // The entry screen built from the same intent must add no second report, so the list stays
        // at three.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup().destroy();
        assertEquals(3, game.results.size());
    }

    @Test
    public void aPriceUnderOneIsRefused() throws Exception {
        // A price of 0.5 is under one, so it is refused with a toast and "pay -1", and no screen
        // is started.
        pay("0.5");
        assertEquals("输入的金额有误", ShadowToast.getTextOfLatestToast());
        assertEquals("pay -1", game.results.get(2));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aCustomAmountOutsideOneTo9999IsRefused() throws Exception {
        MoneyActivity money = topUpFromTheFloatMenu();
        click(money, "rb_div");
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(money).getNextStartedActivity()).setup().get();
        // Both 0 and 10000 fall outside 1 to 9999; each is refused with a toast and the dialog
        // stays open.
        for (String amount : new String[]{"0", "10000"}) {
            type(dialog, "edit_dialog", amount);
            click(dialog, "btn_queding_call");
            assertEquals("输入的自定义金额在(1-9999元)之间", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isFinishing());
        }
    }

    @Test
    public void aMinorsOrderOverTheLimitGetsTheAgeLimitRet() throws Exception {
        Calendar born = Calendar.getInstance();
        // A birthday twelve years back puts the account in the 8-to-16 group, so the 100 preset is
        // refused before any order is placed.
        born.add(Calendar.YEAR, -12);
        SdkServerStub.setBirthday("player1", new SimpleDateFormat("yyyyMMdd", Locale.US).format(born.getTime()));
        MoneyActivity money = topUpFromTheFloatMenu();
        click(money, "rb_100");
        clickChannel(money, "alipay");
        toast(UNDER_16);
        assertTrue(SdkServerStub.orders().isEmpty());
    }

    @Test
    public void aPaidAnswerSetByTheTestReachesTheGame() throws Exception {
        // With a paid answer set, the alipay channel reports "pay 0" and closes the channel
        // screen; tearDown restores unpaid.
        PayTask.answerPaid(true);
        PayMainActivity pay = payOn("6", PayMainActivity.class);
        clickChannel(pay, "alipay");
        await(() -> game.results.contains("pay 0"));
        assertTrue(pay.isFinishing());
    }
}
