/*
 * Runs the second step of recovery. It takes the phone number verified on the previous screen from
 * UserCenterManager, asks for a new password twice, and sends a retrieve-password request. The
 * reply comes back through responseCallback to handleResponse. On success, the saved password for
 * that phone is replaced and the login screen opens. Back returns to ForgetPwdActivity with the
 * same "goType" extra this screen received, so that screen's back button still knows where it came
 * from.
 */
package com.evrinix.duola.gamesdk.forgetpwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.bean.BaseResponse;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.ProtocolManager;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.gamesdk.login.LoginActivity;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ResponseMessages;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.TRetrievePassWordParamIn;

public class NewPwdActivity extends Activity implements View.OnClickListener{
    private TextView backButton;
    private ImageView closeButton;
    private TextView phoneText;
    private EditText newPwdInput;
    private EditText renewPwdInput;
    private Button commitButton;

    /**
     * Used to encode the request, tag it in sendRequest and match the reply's command.
     */
    private final int MSG_RETRIEVE_PWD = CmdType._idRetrievePassword;
    private String TAG = "NewPwdActivity";

    /**
     * Kept as fields so handleResponse can still read newPwd when the reply arrives later, to
     * update the saved password.
     */
    String newPwd = "";
    String renewPwd = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "activity_new_pwd"));
        CommonUtils.adjustWindowWidth(this,30);
        setFinishOnTouchOutside(false);
        // Read before initViews, because initViews shows it in phoneText.
        phone = UserCenterManager.getInstance().getVerifiedPhone();
        initViews();
    }

    private void initViews(){
        phoneText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "txt_register_phone"));
        phoneText.setText(phone);
        newPwdInput = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "edt_new_pwd"));
        renewPwdInput = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "edt_renew_pwd"));
        backButton = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "btn_text_back"));
        backButton.setOnClickListener(this);

        closeButton = (ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "btn_close"));
        closeButton.setOnClickListener(this);
        commitButton = (Button)findViewById(ResourceUtil.getResourceId(this, "id", "btn_commit_pwd"));
        commitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                submitNewPassword();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtil.getResourceId(this, "id", "btn_text_back")){
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            // Passes on the received "goType" unchanged. If this screen got none, -1 is forwarded.
            intent.putExtra("goType", getIntent().getIntExtra("goType", -1));
            startActivity(intent);
            finish();
        }else if(v.getId() == ResourceUtil.getResourceId(this, "id", "btn_close")){
            finish();
        }
    }

    /**
     * Both inputs are trimmed, then checked in order: neither empty, newPwd length 6 to 16
     * inclusive, and the two equal. "abc12" (5 chars) fails the length check, "abc123" (6) passes
     * it, and a 17-character password fails. Only newPwd is measured, since renewPwd must then
     * equal it. Both values are sent.
     */
    private void submitNewPassword(){
        newPwd = newPwdInput.getText().toString().trim();
        renewPwd = renewPwdInput.getText().toString().trim();
        if(newPwd.equals("") || renewPwd.equals("")){
            Toast toast = Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "newpwd_reminder_not_empty"), Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        if (newPwd.length()<6 || newPwd.length() > 16) {
            Toast toast = Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "register_tips_pwd"), Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        if(!newPwd.equals(renewPwd)){
            Toast toast = Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "newpwd_reminder_disaffinity"), Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        TRetrievePassWordParamIn param = new TRetrievePassWordParamIn();
        param.setSPhoneNum(phone);
        param.setSNewPwd(newPwd);
        param.setSPwdConfirm(renewPwd);
        String jce = ProtocolManager.getInstance().encodeRequest(MSG_RETRIEVE_PWD, param);
        UserCenterManager.getInstance().sendRequest(MSG_RETRIEVE_PWD, this, jce, false, responseCallback);

    }

    /**
     * A nonzero return code shows a toast built from the message for that code plus the code in
     * brackets, and the screen stays open.
     */
    private void handleResponse(BaseResponse responseInfo){
        int cmd = responseInfo.getCmd();
        TaggedLogger.forTag(TAG).error("enter here mCallBack | " + responseInfo.getResponseRetCode());
        if(0 != responseInfo.getResponseRetCode()){
            String info = "";

            if(cmd == MSG_RETRIEVE_PWD){
                info = String.format(getResources().getString(ResourceUtil.getResourceId(this, "string", "duola_newpwd_fail")), ResponseMessages.getString(responseInfo.getResponseRetCode()) + "[" + responseInfo.getResponseRetCode() + "]");
            }
            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
            return;
        }

        // On success, DuolaController is told first with the value 2. Then the saved password for
        // this phone is replaced by newPwd, and only then does LoginActivity open and this screen
        // close.
        if(cmd == MSG_RETRIEVE_PWD){
            DuolaController.getInstance().handleRealNameResult(2);
            UserCenterManager.getInstance().updateSavedPassword(phone, newPwd);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private UserCenterManager.ResultCallback responseCallback = new UserCenterManager.ResultCallback() {
        @Override
        public void onResult(Object response) {
            BaseResponse baseResponse = (BaseResponse) response;
            handleResponse(baseResponse);
        }
    };
}
