/*
 * Shows a spinning indicator while logging in with the account, password and role index held in
 * UserCenterManager. The login request is sent from onCreate while the views are set up.
 * responseCallback holds back any reply that arrives within 2.5 seconds of sending until that
 * point, so the screen stays up at least that long. handleResponse then reports success to
 * DuolaController, shows the anti-addiction dialog, or shows a toast and falls back to
 * LoginActivity. The switch button logs out and opens LoginActivity; a reply that arrives after
 * that is ignored because of the isLoggedOut check.
 */
package com.evrinix.duola.gamesdk.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.bean.BaseResponse;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.ProtocolManager;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.BaseActivity;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ResponseMessages;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.ResultCode;
import com.evrinix.zxsdk.jce.ZXSDK.TLoginParamIn;

public class AutoLoginActivity extends BaseActivity {

    private TextView switchButton;
    private ProgressBar progressBar;
    private TextView userText;
    /**
     * Wall-clock time in milliseconds before which a reply is not handled. It is set just before
     * the request is sent.
     */
    private Long deadlineMillis = 0L;
    private String TAG = "AutoLoginActivity";
    /**
     * Started in onCreate after initViews and cancelled in onDestroy, so the endless repeat ends
     * with the activity.
     */
    private ObjectAnimator anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "duola_auto_login"));
        CommonUtils.adjustWindowWidth(this,30);
        setFinishOnTouchOutside(false);
        initViews();
        // One full turn every 900 ms at constant speed, repeated without end.
        anim = ObjectAnimator.ofFloat(progressBar, "rotation", 0f, 360f).setDuration(900);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    @Override
    public void onDestroy() {
        anim.cancel();
        super.onDestroy();
    }

    private void initViews(){
        switchButton = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "switch_btn"));
        switchButton.setOnClickListener(switchClickListener);
        progressBar = (ProgressBar)findViewById(ResourceUtil.getResourceId(this, "id", "dialog_auto_login_progress"));
        userText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "dialog_auto_login_user"));
        userText.setText(String.format(getResources().getString(ResourceUtil.getResourceId(this, "string", "duola_player")), UserCenterManager.getInstance().getAccount()));

        // Records the account and password used for this attempt before the request is built from
        // the same values.
        UserCenterManager.getInstance().setLastCredentials(UserCenterManager.getInstance().getAccount(), UserCenterManager.getInstance().getPwd());
        TLoginParamIn accountInfo = new TLoginParamIn();
        accountInfo.setUid(UserCenterManager.getInstance().getAccount());
        accountInfo.setPwd(UserCenterManager.getInstance().getPwd());
        accountInfo.setIRoleIndex(Integer.parseInt(UserCenterManager.getInstance().getCurrentIdx()));
        TaggedLogger.forTag(TAG).info("···sonIndex=" + UserCenterManager.getInstance().getCurrentIdx());
        String jce = ProtocolManager.getInstance().encodeRequest(CmdType._idLogin, accountInfo);
        // Show the progress for at least 2.5 seconds before handling the result
        deadlineMillis = System.currentTimeMillis() + 2500;
        UserCenterManager.getInstance().sendRequest(CmdType._idLogin, this, jce, false, responseCallback);

        loginRequested = true;

    }

    private void handleResponse(BaseResponse responseInfo){
        // If the user logged out in the meantime, for example through the switch button, the reply
        // is dropped. This keeps a late or delayed reply from opening another screen or reporting
        // a login.
        if (UserCenterManager.getInstance().isLoggedOut()) {
            return;
        }
        int cmd = responseInfo.getCmd();
        TaggedLogger.forTag(TAG).error("enter here doResult | " + responseInfo.getResponseRetCode());
        if(0 != responseInfo.getResponseRetCode()){
            // The anti-addiction dialog alone tells of code 38; other codes toast and reopen login.
            if(responseInfo.getResponseRetCode() == ResultCode._RET_LIMIT_LOGIN_LONG_TIME){
                DuolaController.getInstance().showAntiAddictionDialog();
                finish();
                return;
            }
            String info = String.format(getResources().getString(ResourceUtil.getResourceId(this, "string", "duola_login_fail")), ResponseMessages.getString(responseInfo.getResponseRetCode()) + "[" + responseInfo.getResponseRetCode() + "]");
            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            intent.setClass(this,LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Success is handled only for the login command. DuolaController is told before the local
        // success handling runs.
        if(cmd == CmdType._idLogin){
            DuolaController.getInstance().onLoginSuccess(0);
            handleLoginSuccess();
        }
    }

    private UserCenterManager.ResultCallback responseCallback = new UserCenterManager.ResultCallback() {
        @Override
        public void onResult(Object response) {
            final BaseResponse baseResponse = (BaseResponse) response;
            // Example: the request is sent at t=1000, so the deadline is 3500. A reply at 2200 is
            // posted with a 1300 ms delay and handled at 3500. A reply at 4000 is handled at once.
            Long now = System.currentTimeMillis();
            if (now >= deadlineMillis) {
                handleResponse(baseResponse);
            }else{
                // A Handler built without arguments uses the Looper of the thread delivering the
                // reply, so the delayed handling runs on that same thread.
                Handler handler = new Handler();
                Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        handleResponse(baseResponse);
                    }
                };
                // Delay handling until the deadline is reached
                handler.postDelayed(runnable, deadlineMillis - now);
            }
        }
    };

    private View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logging out first makes any pending login reply fail the isLoggedOut check in
            // handleResponse.
            UserCenterManager.getInstance().logout();

            Intent intent = new Intent();

            intent.setClass(AutoLoginActivity.this, LoginActivity.class);

            startActivity(intent);
            finish();
        }
    };
}
