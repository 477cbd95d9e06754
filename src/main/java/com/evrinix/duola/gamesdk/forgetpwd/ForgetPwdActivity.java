/*
 * Runs the first step of password recovery by phone: the user enters a number, asks for an SMS
 * code, then submits that code for checking. Both requests are encoded through ProtocolManager and
 * sent by UserCenterManager with the one shared responseCallback, so every reply reaches
 * handleResponse, which tells them apart by command id. Each request method rewrites the phone
 * field, and after a successful check that number is stored in UserCenterManager before
 * NewPwdActivity opens. The "goType" extra read in onCreate records which screen opened this one;
 * it picks where back returns and is passed on to the next step.
 */
package com.evrinix.duola.gamesdk.forgetpwd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.bean.BaseResponse;
import com.evrinix.duola.data.ProtocolManager;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.gamesdk.floatuser.ModifyPwdActivity;
import com.evrinix.duola.gamesdk.login.LoginActivity;
import com.evrinix.duola.utils.CodeUtil;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.PayAppUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ResponseMessages;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.ModPhoneType;
import com.evrinix.zxsdk.jce.ZXSDK.TPhoneBindVerifyParamIn;
import com.evrinix.zxsdk.jce.ZXSDK.TSendPhoneBindMsgParamIn;

public class ForgetPwdActivity extends Activity implements View.OnClickListener{
    /**
     * Codes that opening screens put in the "goType" extra; onClick compares goType with them to
     * choose the back target.
     */
    public static int modifyPwdType = 1;
    public static int loginType = 0;
    private TextView backButton;
    private ImageView closeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private Button getCodeButton;
    private Button nextButton;
    private TextView qqText;
    /**
     * Each command id is used three times: to encode the request, to tag it in sendRequest, and to
     * match BaseResponse.getCmd() in handleResponse.
     */
    private final int MSG_SEND_PHONE_NUM = CmdType._idSendPhoneBindMsg;
    private final int MSG_VERIFY_PHONE_CODE = CmdType._idPhoneBindVerify;
    private String TAG = "ForgetPwdActivity";

    /**
     * Seconds shown by the countdown on the get-code button after a code is requested.
     */
    private int countdownSeconds = 60;
    /**
     * Holds the number read from the field by the latest request method, not by the reply.
     * handleResponse saves it as the verified phone, so a reply is tied to the field's content
     * when the code was last submitted.
     */
    private String phone = "";
    /**
     * Launch mode from the "goType" extra, or -1 when the extra is absent.
     */
    private int goType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "activity_forget_pwd"));
        CommonUtils.adjustWindowWidth(this,30);
        setFinishOnTouchOutside(false);
        initViews();
        goType  = getIntent().getIntExtra("goType",-1);
    }

    private void initViews(){
        phoneInput = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "edt_forget_phone"));
        codeInput = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "edt_get_code"));
        backButton = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "btn_text_back"));
        backButton.setOnClickListener(this);
        qqText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "txt_qq"));
        qqText.setOnClickListener(this);
        closeButton = (ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "btn_close"));
        closeButton.setOnClickListener(this);

        nextButton = (Button)findViewById(ResourceUtil.getResourceId(this, "id", "btn_forget_next"));
        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                submitVerifyCode();
            }
        });
        getCodeButton = (Button)findViewById(ResourceUtil.getResourceId(this, "id", "btn_get_code"));
        getCodeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                requestVerifyCode();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // View ids are looked up by name at runtime through ResourceUtil, so each branch resolves
        // its id again before comparing.
        if(v.getId() == ResourceUtil.getResourceId(this, "id", "btn_text_back")){
            Intent intent = new Intent();

            // Back reopens the screen that opened this one, as chosen by goType, and then closes
            // this one.
            if (goType == loginType) {
                intent.setClass(this, LoginActivity.class);
            }else if (goType == modifyPwdType) {
                intent.setClass(this, ModifyPwdActivity.class);
            }
            startActivity(intent);
            finish();
        }else if(v.getId() == ResourceUtil.getResourceId(this, "id", "btn_close")){
            finish();
        }else if(v.getId() == ResourceUtil.getResourceId(this, "id", "txt_qq")){
            // The chat link is opened through its URI scheme only when the app with that package
            // name is installed. Otherwise a toast is shown and nothing is started.
            if (!PayAppUtils.isAppInstalled(this,"com.tencent.mobileqq")){
                Toast.makeText(this, "本机未安装QQ应用",Toast.LENGTH_SHORT).show();
            }else{
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1"));
                startActivity(intent);
            }
        }
    }

    /**
     * An invalid number shows a toast and sends nothing. The countdown starts before the request
     * goes out, so it keeps running even if the server later reports failure; that reply only
     * produces a toast in handleResponse.
     */
    private void requestVerifyCode(){
        phone = phoneInput.getText().toString();
        boolean isPhone = CommonUtils.isValidPhone(phone);
        if(!isPhone){
            Toast toast = Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "forgetpwd_reminder_phone_format_wrong"), Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        CommonUtils.startSmsCountdown(getCodeButton, countdownSeconds);

        TSendPhoneBindMsgParamIn param = new TSendPhoneBindMsgParamIn();
        param.setSPhoneNum(phone);
        // Both requests on this screen carry the same retrieve mode.
        param.setIModType(ModPhoneType._MODPHONETYPE_RETRIEVE);
        String jce = ProtocolManager.getInstance().encodeRequest(MSG_SEND_PHONE_NUM, param);
        UserCenterManager.getInstance().sendRequest(MSG_SEND_PHONE_NUM, this, jce, false, responseCallback);

    }

    /**
     * Checks run in order: both fields non-empty, valid phone format, numeric code. The code is
     * trimmed and the phone is not. " 1234 " is sent as 1234. "12a4" throws NumberFormatException,
     * which shows a toast and sends nothing. "0123" is sent as 123 because it becomes an int.
     */
    private void submitVerifyCode(){
        phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString().trim();
        if(phone.equals("") || code.equals("")){
            Toast toast = Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "forgetpwd_reminder_not_empty"), Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        boolean isPhone = CommonUtils.isValidPhone(phone);
        if(!isPhone){
            Toast toast = Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "forgetpwd_reminder_phone_format_wrong"), Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        TPhoneBindVerifyParamIn param = new TPhoneBindVerifyParamIn();
        param.setSPhoneNum(phone);
        try {
            param.setICode(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), CodeUtil.getString(63), Toast.LENGTH_SHORT).show();
            return;
        }
        param.setIModType(ModPhoneType._MODPHONETYPE_RETRIEVE);
        String jce = ProtocolManager.getInstance().encodeRequest(MSG_VERIFY_PHONE_CODE, param);
        UserCenterManager.getInstance().sendRequest(MSG_VERIFY_PHONE_CODE, this, jce, false, responseCallback);
    }

    /**
     * A nonzero return code only shows a toast and stops. On success, only the verify reply moves
     * on; a successful send reply needs no further action, because the countdown is already
     * running.
     */
    private void handleResponse(BaseResponse responseInfo){
        int cmd = responseInfo.getCmd();
        TaggedLogger.forTag(TAG).error("enter here mCallBack | " + responseInfo.getResponseRetCode());
        if(0 != responseInfo.getResponseRetCode()){
            String info = "";

            if(cmd == MSG_SEND_PHONE_NUM){
                // The format string gets the message for the code followed by the code in
                // brackets. For example, code 5 gives "<message>[5]".
                info = String.format(getResources().getString(ResourceUtil.getResourceId(this, "string", "duola_getcode_fail")), ResponseMessages.getString(responseInfo.getResponseRetCode()) + "[" + responseInfo.getResponseRetCode() + "]");
            }else if(cmd == MSG_VERIFY_PHONE_CODE){
                info = String.format(getResources().getString(ResourceUtil.getResourceId(this, "string", "duola_getcode_next_fail")), ResponseMessages.getString(responseInfo.getResponseRetCode()) + "[" + responseInfo.getResponseRetCode() + "]");

            }
            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
            return;
        }

        if(cmd == MSG_VERIFY_PHONE_CODE){
            // The phone must be stored before NewPwdActivity starts, because that screen reads it
            // with getVerifiedPhone in its onCreate.
            UserCenterManager.getInstance().setVerifiedPhone(phone);
            Intent intent = new Intent(this, NewPwdActivity.class);
            intent.putExtra("goType", goType);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shared by both requests. Each result is cast to BaseResponse and passed to handleResponse,
     * which branches on its command id.
     */
    private UserCenterManager.ResultCallback responseCallback = new UserCenterManager.ResultCallback() {
        @Override
        public void onResult(Object response) {
            BaseResponse baseResponse = (BaseResponse) response;
            handleResponse(baseResponse);
        }
    };
}
