/*
 * Bridges the Cocos game to a login and payment SDK (DuolaSDK) and to a rewarded-video ad SDK
 * (ZxAdSdk), then reports results back through ZXSdkHelper. Game code calls the static entry
 * points, which reach the running activity through sInstance. SDK callbacks in messageResponse are
 * turned into numbered messages on the handler, and the handler calls the matching ZXSdkHelper
 * notify method. Payment state passes through static fields: sdkCharge fills them, and doPay reads
 * them once the SDK reports success. Ads follow a fixed order: OAID lookup, then SDK init, then
 * load, then show.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.cocos.lib.CocosActivity;
import com.cocos.service.SDKWrapper;
import com.zx.sdk.ZxAdConfig;
import com.zx.sdk.ZxAdError;
import com.zx.sdk.ZxAdSdk;
import com.zx.sdk.ZxInitListener;
import com.zx.sdk.ZxRewardAd;
import com.zx.sdk.ZxRewardAdListener;
import com.zx.sdk.ZxRewardResult;
import com.evrinix.duola.DuolaSDK;
import com.evrinix.duola.DuolaSDKInfo;
import com.evrinix.duola.DuolaSDKPayInfo;
import com.evrinix.duola.gamesdk.IMessageResponse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single game activity; the static fields below are shared by all instances and assume the
 * most recently created one is live.
 */
public class AppActivity extends CocosActivity {

    /**
     * Static so that startWaiting and stopWaiting, called from SDK callbacks and handler messages,
     * always act on the same dialog.
     */
    private static ProgressDialog mAutoLoginWaitingDlg;

    /**
     * Static entry points dereference this without a null check, so they rely on onCreate having
     * already run.
     */
    private static AppActivity sInstance;
    private static Context sContext;
    private ZXSdkHelper mSdkHelper = null;
    private SdkHttpTask mSdkHttpTask = null;
    private ProgressDialog mLoadingDialog = null;
    /**
     * Set by jsInitFinished; until then onResume and onPause skip ZXSdkHelper so it is not driven
     * before the SDK is initialised.
     */
    private static boolean bJsInitFinished;
    private String Tag = "duola";

    //store pay params
    private static String mSkuname = "";
    /**
     * Like its siblings, written by sdkCharge and read later by doPay, so a second charge started
     * before the first completes overwrites the values the first will post.
     */
    private static String mPrice = "";
    private static String mOrder = "";
    private static String mExtra = "";
    private static String mPayUrl = "";

    /**
     * Holds the last JSON parsed by the copy-text action; it is replaced on every copy request.
     */
    private static JSONObject playerInfo;


    /**
     * Only permission results carrying this code are checked for a refusal.
     */
    private static final int DUOLA_REQUEST_CODE = 102;


    // ZX Reward Ad SDK
    private ZxRewardAd mRewardAd = null;
    /**
     * Ad settings from custom action 6; null means doInitZxAdSdk uses its built-in defaults.
     */
    private static JSONObject adSdkInfo = null;
    /**
     * Set only in the init success callback; it decides whether a show request can load straight
     * away or must first fetch the OAID and initialise.
     */
    private boolean mSdkInitialized = false;

    // OAID Helper
    private OaidHelper mOaidHelper = null;
    /**
     * Receives each OAID delivered by OaidHelper; the same value is also passed directly to
     * doInitZxAdSdk.
     */
    private String mCachedOaid = "";
    /**
     * A system property with this key overrides the default certificate location given to
     * OaidHelper.
     */
    private static final String OAID_CERT_URL = System.getProperty("oaid.cert.url", "https://cert-host.example/pem/com.zx.puzzlegame.duola.cert.pem");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.e(Tag, "AppActivity:onCreate...");

        super.onCreate(savedInstanceState);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 预加载 msaoaidsec 库
        try {
            // A load failure is only logged, so the activity still starts without the native
            // library.
            System.loadLibrary("msaoaidsec");
            Log.i(Tag, "msaoaidsec library loaded");
        } catch (UnsatisfiedLinkError e) {
            Log.e(Tag, "Failed to load msaoaidsec library", e);
        }

        // The cutout mode field exists only from API 28, so older devices skip this block.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
            try{
                WindowManager.LayoutParams lp = getWindow().getAttributes();

                // 设置绘制到刘海区
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // The statics are set before the helper is initialised, so code reached from initHelper
        // can already use sInstance and sContext.
        sInstance = this;
        sContext = this;
        mSdkHelper = new ZXSdkHelper();
        mSdkHelper.initHelper(this);

        // A non-root activity stops here and skips SDKWrapper init; onDestroy makes the same check
        // so the two calls stay paired.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().init(this);

    }

    /**
     * Called from jsInitFinished once the game script is ready; the appId and mode are fixed and
     * results arrive in messageResponse.onInitResult.
     */
    public void initSDK()
    {
        // The stored refusal time is only read and logged here; it does not change how init runs.
        SharedPreferences sp = getSharedPreferences("_user_file_", MODE_PRIVATE);
        int refusedTime = sp.getInt("refusedTime", 0);
        Log.e(Tag, "initSDK refusedTime:" + refusedTime);

        DuolaSDKInfo sdkInfo = new DuolaSDKInfo();
        sdkInfo.setAppId(15);
        sdkInfo.setMode(DuolaSDKInfo.MODE_TYPE.MODE_RELEASE);
        DuolaSDK.init(this, sdkInfo, messageResponse);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(Tag, "onRequestPermissionsResult|requestCode|" + requestCode);

        for (int i = 0; i < permissions.length; i++) {
            Log.e(Tag, i + "|permissions|" + permissions[i]);
        }
        for (int i = 0; i < grantResults.length; i++) {
            Log.e(Tag, i + "|grantResults|" + grantResults[i]);
        }
        if (requestCode == DUOLA_REQUEST_CODE) {
            // One granted permission counts as allowed; if none are granted, including when
            // grantResults is empty, the result is treated as a refusal.
            boolean bAllow = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    bAllow = true;
                    break;
                }
            }
            if (bAllow) {
                Log.e(Tag, "duola request granted");
            } else {
                Log.e(Tag, "duola request refused");
                SharedPreferences sp = getSharedPreferences("_user_file_", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Stored as Unix seconds, so a refusal at 1,700,000,000,123 ms is saved as
                // 1700000000.
                editor.putInt("refusedTime", (int) (System.currentTimeMillis() / 1000));
                editor.apply();
            }
        }
    }

    // ============ ZX Reward Ad SDK Methods ============

    /**
     * 先获取 OAID，拿到后再初始化 ZX Reward SDK
     */
    private void initZxAdSdk() {
        // When the SDK is already initialised, this only preloads an ad (showAfterLoad false) and
        // does not fetch the OAID again.
        if (mSdkInitialized) {
            loadRewardedAd(false);
            return;
        }

        // 获取 OAID
        if (mOaidHelper == null) {
            mOaidHelper = new OaidHelper();
        }
        mOaidHelper.setCertUrl(OAID_CERT_URL);
        // Init waits for this callback, so the ad SDK is never initialised without first receiving
        // an OAID value.
        mOaidHelper.getOaid(getApplicationContext(), new OaidHelper.OaidCallback() {
            @Override
            public void onOaidReceived(String oaid) {
                mCachedOaid = oaid;
                Log.i(Tag, "[zx_sdk] OAID received: " + oaid);
                doInitZxAdSdk(oaid);
            }
        });
    }

    /**
     * 使用获取到的 OAID 初始化 ZX Reward SDK
     */
    private void doInitZxAdSdk(String oaid) {
        try {
            // 从 adSdkInfo 中解析参数，fallback 到默认值
            String busid = "default";
            int scene = 14;
            int count = 1;
            boolean disablePersonalRcmd = false;
            if (adSdkInfo != null) {
                if (adSdkInfo.has("params"))
                    busid = adSdkInfo.getString("params");
                if (adSdkInfo.has("scene"))
                    scene = adSdkInfo.getInt("scene");
                if (adSdkInfo.has("count"))
                    count = adSdkInfo.getInt("count");
                if (adSdkInfo.has("disablePersonalRcmd"))
                    disablePersonalRcmd = adSdkInfo.getBoolean("disablePersonalRcmd");
            }

            // Apart from the four parsed values and the package name, every config field is fixed
            // here.
            ZxAdConfig config = new ZxAdConfig.Builder()
                .setBusid(busid)
                .setDebug(false)
                .setOaid(oaid)
                .setScene(scene)
                .setCount(count)
                .setBidFloor(0)
                .setAllowList(new ArrayList<>())
                .setBlockList(new ArrayList<>())
                .setQuery("")
                .setAppBundle(getPackageName())
                .setAppVer("1.0.0")
                .setDisablePersonalRecommend(disablePersonalRcmd)
                .build();

            Log.i(Tag, "[zx_sdk] Initializing... busid=" + busid
                + ", scene=" + scene + ", count=" + count + ", oaid=" + oaid
                + ", disablePersonalRcmd=" + disablePersonalRcmd);

            // Any exception in parsing or building, including a wrong value type in adSdkInfo, is
            // caught below and the SDK stays uninitialised.
            ZxAdSdk.init(getApplicationContext(), config, new ZxInitListener() {
                @Override
                public void onSuccess() {
                    Log.i(Tag, "[zx_sdk] Init success");
                    // The flag is set before the preload so a show request arriving later takes
                    // the direct-load path.
                    mSdkInitialized = true;
                    loadRewardedAd(false);
                }

                @Override
                public void onError(int code, String msg) {
                    Log.e(Tag, "[zx_sdk] Init failed: " + code + " - " + msg);
                }
            });
        } catch (Throwable e) {
            Log.e(Tag, "[zx_sdk] doInitZxAdSdk failed", e);
        }
    }

    /**
     * 加载激励视频广告
     */
    private void loadRewardedAd(final boolean showAfterLoad) {
        try {
            // 每次加载新的广告实例
            mRewardAd = new ZxRewardAd(this);

            Log.i(Tag, "[zx_sdk] Loading ad...");
            mRewardAd.loadAd(new ZxRewardAdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i(Tag, "[zx_sdk] Ad loaded");
                    if (showAfterLoad) {
                        // Goes through showRewardedAd so the loaded, shown and expired checks run
                        // again before display.
                        sInstance.showRewardedAd();
                    }
                }

                @Override
                public void onAdFailed(ZxAdError error) {
                    Log.e(Tag, "[zx_sdk] Ad failed: " + error.getErrorCode() + " - " + error.getErrorMsg());
                    // Clearing the reference makes the next show request start a fresh load.
                    mRewardAd = null;
                }

                @Override
                public void onAdShown() {
                    Log.i(Tag, "[zx_sdk] Ad shown");
                }

                @Override
                public void onAdExposed() {
                    Log.i(Tag, "[zx_sdk] Ad exposed");
                }

                @Override
                public void onAdClicked() {
                    Log.i(Tag, "[zx_sdk] Ad clicked");
                }

                @Override
                public void onReward(ZxRewardResult result) {
                    Log.i(Tag, "[zx_sdk] Reward received, s2sSuccess=" + (result != null ? result.isS2SSuccess() : "null"));
                    // 通知广告观看成功
                    mSdkHelper.adNotify(0);
                }

                @Override
                public void onAdComplete() {
                    Log.i(Tag, "[zx_sdk] Ad complete");
                }

                @Override
                public void onAdClosed() {
                    Log.i(Tag, "[zx_sdk] Ad closed");
                    // A closed ad is discarded, so every show after this loads a new one.
                    mRewardAd = null;
                }
            });
        } catch (Throwable e) {
            Log.e(Tag, "[zx_sdk] loadRewardedAd failed", e);
        }
    }

    /**
     * 展示激励视频广告
     */
    public void showRewardedAd() {
        // A missing or unloaded ad is loaded with showAfterLoad true when the SDK is ready;
        // otherwise the full init chain starts.
        if (mRewardAd == null || !mRewardAd.isLoaded()) {
            Log.w(Tag, "[zx_sdk] No cached ad, loading first");
            if (mSdkInitialized) {
                loadRewardedAd(true);
            } else {
                // 走完整流程：获取 OAID → 初始化 → 加载
                initZxAdSdk();
            }
            return;
        }

        // 已展示过的广告必须重新加载
        if (mRewardAd.hasShown()) {
            Log.w(Tag, "[zx_sdk] Ad already shown, reloading");
            loadRewardedAd(true);
            return;
        }

        // 过期检测，重新加载
        if (mRewardAd.isExpired()) {
            Log.w(Tag, "[zx_sdk] Ad expired, reloading");
            loadRewardedAd(true);
            return;
        }

        // Reached only when the ad is loaded, not yet shown and not expired.
        mRewardAd.showAd();
    }

    // ============ End ZX Reward Ad SDK Methods ============



    public void startWaiting(){
        // Dismissing first stops a second call from leaving an earlier dialog on screen.
        stopWaiting();

        mAutoLoginWaitingDlg = new ProgressDialog(sContext);
        mAutoLoginWaitingDlg.setTitle("提示");
        mAutoLoginWaitingDlg.setMessage("切换账号中...");
        mAutoLoginWaitingDlg.show();
    }

    public void stopWaiting(){
        // The reference is cleared only while the dialog is showing, so a hidden dialog keeps its
        // reference.
        if (mAutoLoginWaitingDlg != null && mAutoLoginWaitingDlg.isShowing()) {
            mAutoLoginWaitingDlg.dismiss();
            mAutoLoginWaitingDlg = null;
        }
    }

    private void doLoginVerify(int resultCode){
        Log.e(Tag, "enter doLoginVerify");
        // Only a success passes the SDK access token to the game; any other code sends empty
        // strings.
        if(resultCode == 0)
        {
            mSdkHelper.loginNotify(resultCode, "", DuolaSDK.getAccessToken(), "", "");
        }
        else
        {
            mSdkHelper.loginNotify(resultCode, "", "", "", "");
        }
    }

    private void doPayNotify(int resultCode){
        // The codes handed over are 0 success, 1 cancelled, 2 server rejection and 3 failure,
        // chosen in the handler.
        mSdkHelper.chargeNotify(resultCode);
    }

    /**
     * Every callback acts only on the result codes it checks; any other code is ignored without
     * notifying the game.
     */
    IMessageResponse messageResponse = new IMessageResponse() {
        @Override
        public void onInitResult(int resultCode, String des)
        {
            if (resultCode == 0)
            {
                Log.e(Tag, "SDK init success");
            }
            else if (resultCode == -1)
            {
                Log.e(Tag, "SDK init fail");
            }
        }

        @Override
        public void onLoginResult(int resultCode, String des)
        {
            if (resultCode == 0) {
                // Login success is routed through the handler, so doLoginVerify runs on the
                // handler's thread.
                handler.sendEmptyMessage(101);
            }
        }

        @Override
        public void onPayResult(int resultCode, String des)
        {
            // -2 becomes message 4 (cancel), -1 becomes message 3 (fail), and 0 starts the
            // server-side order post in doPay.
            switch (resultCode)
            {
                case -2:
                    handler.sendEmptyMessage(4);
                    break;
                case -1:
                    handler.sendEmptyMessage(3);
                    break;
                case 0:
                    doPay();
                    break;
            }
        }

        @Override
        public void onSmallChangerResult(int resultCode, String des) {
            if (resultCode == 0) {
                // The waiting dialog stays up through the delayed re-login started by message 10.
                startWaiting();
                handler.sendEmptyMessage(10);
            }
        }

        @Override
        public void onLoginOutResult(int resultCode, String des) {
            if (resultCode == 0) {
                handler.sendEmptyMessage(12);
            }
        }

        @Override
        public void onExitResult(int resultCode, String des) {
            // Casts the shared context, so this finishes whichever activity last ran onCreate.
            if (resultCode == 0) {
                ((Activity)sContext).finish();
            }
        }
    };

    /**
     * Built without an explicit Looper, so it is bound to the thread that constructs the activity
     * and handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
            {
                Log.e(Tag, "pay success!");
                doPayNotify(0);
            }
            else if (msg.what == 2)
            {
                Log.e(Tag, "pay fail msg = " + msg.obj);
                doPayNotify(2);
            }
            else if(msg.what == 3)
            {
                Log.e(Tag, "pay fail!");
                doPayNotify(3);
            }
            else if(msg.what == 4)
            {
                Log.e(Tag, "pay cancel!");
                doPayNotify(1);
            }
            else if (msg.what == 10) {
                Log.e(Tag, "change small account delay");
                // Message 11 fires about 3500 ms later; that message closes the dialog and starts
                // a new login.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        AppActivity.this.handler.sendEmptyMessage(11);
                    }
                }, 3500);
            }
            else if (msg.what == 11) {
                Log.e(Tag, "change small account");
                stopWaiting();
                sdkDoLogin();
            }
            else if (msg.what == 12) {
                Log.e(Tag, "logoutNotify");
                mSdkHelper.logoutNotify(0);
            }
            else if(msg.what == 101)
            {
                doLoginVerify(0);
            }

        }
    };

    private void doPay(){
        // Uses the values saved by sdkCharge together with the current SDK token and open id.
        ArrayList<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("cporder", mOrder));
        String token = DuolaSDK.getAccessToken();
        formparams.add(new BasicNameValuePair("accessToken", token));
        String openid = DuolaSDK.getOpenID();
        formparams.add(new BasicNameValuePair("openid", openid));
        formparams.add(new BasicNameValuePair("amount", mPrice));
        formparams.add(new BasicNameValuePair("skuname", mSkuname));
        formparams.add(new BasicNameValuePair("extrainfo", mExtra));

        // A modal spinner stays up until onResponse dismisses it.
        mLoadingDialog = ProgressDialog.show(sContext, "", "正在支付中,请稍候...", true);

        // Cancels any earlier request still running, so only the newest post can report a result.
        if (mSdkHttpTask != null) {
            mSdkHttpTask.cancel(true);
        }
        mSdkHttpTask = new SdkHttpTask(sContext);
        mSdkHttpTask.doPost(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before the null check, so a null response still removes
                // it. A null response (no answer) tells the game the charge failed.
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Log.e(Tag,"onResponse=" + response);
                mSdkHttpTask = null;
                if (null == response) {
                    handler.sendEmptyMessage(3);
                    return;
                }

                try {
                    JSONObject json = new JSONObject(response);

                    String ret = json.getString("ret");
                    // Only a ret equal to "0" counts as paid; any other value is passed on as a
                    // rejection with its msg text.
                    if (ret.compareToIgnoreCase("0") == 0) {
                        handler.sendEmptyMessage(1);
                    } else {

                        Message msgFail = new Message();
                        msgFail.what = 2;
                        // A missing ret, or one that is not valid JSON, falls to the JSONException
                        // branch and reports a failure.
                        msgFail.arg1 = Integer.parseInt(ret);
                        msgFail.obj = json.has("msg") ? json.getString("msg") : "";
                        handler.sendMessage(msgFail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onCancelled() {
                // Clearing the task here lets the next doPay start without cancelling a finished
                // one.
                mSdkHttpTask = null;
            }
        }, formparams, mPayUrl);
    }

    /**
     * Reads the channelid meta-data; it returns 0 when there is no meta-data or any exception
     * occurs.
     */
    public static int getChannelId() {
        int channelid = 0;
        try {
            ApplicationInfo ai = sInstance.getPackageManager().getApplicationInfo(sInstance.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                channelid = (int) ai.metaData.get("channelid");
                Log.e(sInstance.Tag, "getChannelId Succ,channelId="+channelid);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return channelid;
    }

    public static void jsInitFinished()
    {
        // initSDK runs before the flag is set, so onResume and onPause only drive ZXSdkHelper
        // after init has been requested.
        sInstance.initSDK();
        bJsInitFinished = true;
    }

    public static void sdkDoLogin()
    {
        DuolaSDK.login();
    }

    public static void sdkCharge(int amount, String order, String skuname, String extra, String payUrl)
    {
        // The amount is divided by 100 and truncated, so 599 becomes a price of "5" and anything
        // below 100 returns without starting a payment.
        int priceInt = amount / 100;
        if(priceInt <= 0)
        {
            return;
        }

        // These statics must be set before pay so that doPay, started from onPayResult, posts this
        // order.
        mSkuname = skuname;
        mOrder = order;
        mPrice = priceInt + "";
        mExtra = extra;
        mPayUrl = payUrl;

        DuolaSDKPayInfo payInfo = new DuolaSDKPayInfo();
        payInfo.setSkuName(mSkuname);
        payInfo.setPrice(mPrice);
        payInfo.setCpOrder(mOrder);
        payInfo.setExtra(mExtra);
        DuolaSDK.pay(payInfo);
    }

    public static void sdkDoChangeAccount()
    {
        // Logs out; a successful logout comes back through onLoginOutResult as message 12 and
        // ZXSdkHelper.logoutNotify.
        DuolaSDK.logout();
    }


    /**
     * Action 4 copies text, 6 starts ad init and 7 shows an ad; other types do nothing, and
     * exceptions thrown on this thread are logged and dropped.
     */
    public static void sdkCustomAction(int actionType, String params){
        try {
            Log.e(sInstance.Tag, "sdkCustomAction type:" + actionType + ", info:" + params);
            switch (actionType) {
                case 4: // 复制文本
                    // Clipboard and toast work is posted to the UI thread, so the log line below
                    // can run before the copy finishes.
                    sInstance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ClipboardManager cm = (ClipboardManager) sInstance.getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData;
                            Toast toast;
                            try {
                                // A params string that is not valid JSON, or that has no copyText
                                // key, shows the failure toast.
                                playerInfo = new JSONObject(params);
                                clipData = ClipData.newPlainText("Label", playerInfo.getString("copyText"));
                                toast = Toast.makeText(sContext, "复制成功！", Toast.LENGTH_SHORT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                clipData = null;
                                toast = Toast.makeText(sContext, "复制失败！", Toast.LENGTH_SHORT);
                            }
                            // A failed copy leaves the clipboard as it was.
                            if (clipData != null) {
                                cm.setPrimaryClip(clipData);
                            }
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    Log.e(sInstance.Tag, "sdkCustomAction 4 COPY_TEXT");
                    break;
                case 6: {// 初始化激励视频广告
                    Log.e(sInstance.Tag, "sdkCustomAction 6 AD_INIT start");
                    // Invalid JSON throws before the assignment, so the earlier adSdkInfo is kept
                    // and init is not started.
                    adSdkInfo = new JSONObject(params);
                    // 先获取 OAID，再初始化 ZX Reward SDK
                    sInstance.initZxAdSdk();
                    Log.e(sInstance.Tag, "sdkCustomAction 6 AD_INIT finished");
                    break;
                }
                case 7: // 展示广告
                    // A missing fromDesc throws here, so no scene is set and no ad is shown.
                    JSONObject json = new JSONObject(params);
                    String fromDesc = json.getString("fromDesc");
                    if("honor".equals(fromDesc))
                    {
                        // The scene is set on the SDK before showRewardedAd, so any load this
                        // request starts uses it.
                        ZxAdSdk.setScene(15);
                        Log.e(sInstance.Tag, "sdkCustomAction 7 AD_PLAY honor set scene");
                    }
                    else
                    {
                        ZxAdSdk.setScene(14);
                        Log.e(sInstance.Tag, "sdkCustomAction 7 AD_PLAY item set scene");
                    }

                    Log.e(sInstance.Tag, "sdkCustomAction 7 AD_PLAY start, fromDesc:" + fromDesc);
                    sInstance.showRewardedAd();
                    Log.e(sInstance.Tag, "sdkCustomAction 7 AD_PLAY finished");
                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike sdkDoChangeAccount, this posts the logout to the UI thread.
     */
    public static void sdkLoginOut() {
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DuolaSDK.logout();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // ZXSdkHelper gets resume and pause only after jsInitFinished, while SDKWrapper always
        // gets them.
        if(bJsInitFinished)
            mSdkHelper.onResume();
        SDKWrapper.shared().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(bJsInitFinished)
            mSdkHelper.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate, so SDKWrapper is destroyed only by the activity that initialised it.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();

        // Clearing the reference lets the ad object be collected once the activity is gone.
        if (mRewardAd != null) {
            mRewardAd = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    public void onBackPressed() {
        // Runs before SDKWrapper and the default back handling.
        sdkQuitApp();
        SDKWrapper.shared().onBackPressed();

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The wrapper sees the new configuration before the base activity handles it.
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    /**
     * Has no body, so the call from onBackPressed does nothing.
     */
    public void sdkQuitApp() {
    }


    /**
     * Builds "deviceinfo" followed by &key&value pairs, leaving out null or empty values; brand B,
     * model M and no MAC or telephony values give "deviceinfo&brand&B&model&M".
     */
    public static String getDeviceInfo()
    {
        AppActivity app = sInstance;

        StringBuilder sb = new StringBuilder();
        sb.append("deviceinfo");

        try {

            sb.append("&brand&" + Build.BRAND);
            sb.append("&model&" + Build.MODEL);
            // An exception at any step stops further appends, but the text built so far is still
            // returned.
            WifiManager wifi = (WifiManager) app.getSystemService(WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String wifiMac = info.getMacAddress();
            if (wifiMac != null && !wifiMac.isEmpty()) {
                sb.append("&wifi&");
                sb.append(wifiMac);
            }
            TelephonyManager tm = (TelephonyManager) app.getSystemService(TELEPHONY_SERVICE);

            String imei = tm.getDeviceId();
            if (imei != null && !imei.isEmpty()) {
                sb.append("&imei&");
                sb.append(imei);
            }
            String sn = tm.getSimSerialNumber();
            if (sn != null && !sn.isEmpty()) {
                sb.append("&sn&");
                sb.append(sn);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static int getPlatformInfo()
    {
        // Returns a fixed value with no lookup.
        return 2020;
    }
}
