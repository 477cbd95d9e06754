/*
 * Collects a real name and an ID card number and stores them in UserCenterManager. It then starts
 * LoginDoingActivity for a result with only the certification command id in the intent. This
 * screen closes only when that activity returns RESULT_OK for request code 0; otherwise it stays
 * open for another try. The opening intent must carry extras, because the "isShowBack" flag there
 * decides whether back is shown. Close may log out, depending on UserCenterManager's certification
 * switch. Back goes to LoginActivity or FloatActivity, depending on the SDK's check mode.
 */
package com.evrinix.duola.gamesdk.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.BaseActivity;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.gamesdk.floatuser.FloatActivity;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;

public class CertificationActivity extends BaseActivity implements View.OnClickListener{
    private Button submitButton;
    private TextView backButton;
    private ImageView closeButton;
    private EditText nameInput;
    private EditText idCardInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "duola_view_certification"));
        CommonUtils.adjustWindowWidth(this,30);
        setFinishOnTouchOutside(false);
        initViews();
        Bundle bundle = getIntent().getExtras();
        // A missing "isShowBack" key reads as false, which hides the back button.
        boolean isShowBack = bundle.getBoolean("isShowBack");
        backButton.setVisibility(isShowBack?View.VISIBLE:View.GONE);
    }

    private void initViews(){
        backButton = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "btn_text_back"));
        nameInput = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "edt_account"));
        idCardInput = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "edt_pass"));
        submitButton = (Button)findViewById(ResourceUtil.getResourceId(this, "id", "btn_submit"));
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                submitCredentials();
            }
        });
        submitButton.setEnabled(true);
        closeButton = (ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "btn_close"));
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtil.getResourceId(this, "id", "btn_close")){
            // Logs out through DuolaController only when the switch is 2. Any other value just
            // closes the screen.
            int certifiSwitch  = UserCenterManager.getInstance().getCertifiSwitch();
            if (certifiSwitch == 2) {
                DuolaController.getInstance().logout();
                TaggedLogger.forTag("CertificationActivity").error("close then logout | " + UserCenterManager.getInstance().getCertifiSwitch());
            }
            finish();
        }else if(v.getId() == ResourceUtil.getResourceId(this, "id", "btn_text_back")){
            Intent floatIntent = new Intent(this, FloatActivity.class);

            // When check mode is true, back opens LoginActivity. Otherwise it opens FloatActivity.
            // floatIntent is built in both cases but used only in the second.
            boolean checkMode = DuolaController.getInstance().getSdkInfo().getCheckMode();
            Intent intent;
            if (checkMode) {
                intent = new Intent(this, LoginActivity.class);
            }else{
                intent = floatIntent;
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Inputs are not trimmed, so a name made only of spaces passes the empty check. Name and ID
     * are stored in UserCenterManager before the next screen starts, since its intent carries only
     * the command id.
     */
    private void submitCredentials(){
        String name = nameInput.getText().toString();
        String idCard = idCardInput.getText().toString();

        if(name == null || name.isEmpty() || idCard == null || idCard.isEmpty()){
            Toast toast = Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "duola_certification_input_not_empty"), Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        UserCenterManager.getInstance().setRealName(name);
        UserCenterManager.getInstance().setIdCardNumber(idCard);

        Intent intent = new Intent();

        intent.setClass(this,LoginDoingActivity.class);
        intent.putExtra("cmd",CmdType._idCertification);
        // Request code 0 is the value onActivityResult matches.
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED when the started screen is left with back,
        // keeps this screen open.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
