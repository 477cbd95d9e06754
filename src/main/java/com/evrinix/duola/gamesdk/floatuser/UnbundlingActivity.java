/*
 * Unbinds the phone number passed in the "phone" extra from the logged-in account, using two
 * server calls. The get-code button checks the number, starts a 60-second countdown on the button
 * and sends _idSendPhoneModMsg with the unbind type. The next button checks the entered code and
 * asks for confirmation through DialogActivity, request code 0. An OK result then sends
 * _idUserModPhone with the openid, phone and code. Both requests report to responseCallback.
 * Success of the unbind command clears the stored phone and closes the screen, and any non-zero
 * return code shows the failure message.
 */
package com.evrinix.duola.gamesdk.floatuser;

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
import com.evrinix.duola.data.ProtocolManager;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.gamesdk.common.DialogActivity;
import com.evrinix.duola.utils.CodeUtil;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ResponseMessages;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.ModPhoneType;
import com.evrinix.zxsdk.jce.ZXSDK.TSendPhoneModMsgParamIn;
import com.evrinix.zxsdk.jce.ZXSDK.TUserModPhoneParamIn;

/**
 * 描述:解除绑定手机号界面
 * */
public class UnbundlingActivity extends Activity implements View.OnClickListener {
	private TextView phoneTextView;// 手机号码
	private EditText codeEditText;
	private Button getCodeButton;// 获取验证码
	private Button nextButton;// 下一步
	private TextView backButton;// 返回按钮
	private ImageView closeButton;// 关闭按钮

	private String phone = "";
	private String code = "";
	private String TAG="UnbundlingActivity";
	/**
	 * Length of the countdown shown on getCodeButton, in seconds.
	 */
	private int countdownSeconds = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "activity_unbundling"));
		CommonUtils.adjustWindowWidth(UnbundlingActivity.this, 30);
		this.setFinishOnTouchOutside(false);

		// UserActivity supplies this value from its phone text when it opens this screen.
		phone = getIntent().getExtras().getString("phone");
		initViews();
	}

	private void initViews() {
		phoneTextView = (TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "edt_unbundling_phone"));
		codeEditText = (EditText) findViewById(ResourceUtil.getResourceId(this, "id",
				"edt_unbundling_code"));
		phoneTextView.setText(phone);

		nextButton = (Button) findViewById(ResourceUtil.getResourceId(
				this, "id", "btn_unbundling_next"));
		getCodeButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id",
				"btn_get_code"));
		getCodeButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				requestCode();
			}
		});

		nextButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				confirmUnbind();
            }
        });
		backButton = (TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "btn_text_back"));
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(
                this, "id", "btn_close"));
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getResourceId(this, "id", "btn_text_back")) {
			Intent backIntent = new Intent(UnbundlingActivity.this,
					UserActivity.class);
			startActivity(backIntent);
			finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id",
                "btn_close")) {
            finish();
        }
	}

    /**
	 * 确认解除绑定
	 * */
    private void confirmUnbind() {
		// Kept in a field because onActivityResult reads it after the confirmation dialog returns.
		code = codeEditText.getText().toString();
		// Empty fields are checked before the code format, so a blank code gets message 61 rather
		// than 63.
		if (phone.equals("") || code.equals("")) {
			Toast.makeText(getApplicationContext(),
					CodeUtil.getString(61),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!CommonUtils.isValidPinCode(code)) {
			Toast.makeText(getApplicationContext(),
					CodeUtil.getString(63),
					Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(UnbundlingActivity.this, DialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "确定解除绑定手机号？");
		bundle.putInt("state", DialogActivity.STATE_CONFIRM);
		intent.putExtras(bundle);
		// The unbind request is sent only from onActivityResult once this dialog returns
		// RESULT_OK.
		startActivityForResult(intent, 0);
	}

	private void requestCode() {
		// An invalid number returns before the countdown starts, so the button stays usable.
		if (!CommonUtils.isValidPhone(phone)) {
			Toast.makeText(
					getApplicationContext(),
					ResourceUtil.getResourceId(this, "string",
                            "forgetpwd_reminder_phone_format_wrong"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The countdown starts before the request is sent and does not depend on the server's
		// reply.
		CommonUtils.startSmsCountdown(getCodeButton, countdownSeconds);
		// 给服务器发消息
		TSendPhoneModMsgParamIn param = new TSendPhoneModMsgParamIn();
		param.setSOpenId(UserCenterManager.getInstance().getLoginValue("openid"));
		param.setSPhoneNum(phone);
		param.setIModType(ModPhoneType._MODPHONETYPE_UNBIND);
		String request = ProtocolManager.getInstance().encodeRequest(CmdType._idSendPhoneModMsg, param);
		UserCenterManager.getInstance().sendRequest(CmdType._idSendPhoneModMsg, this, request, false, responseCallback);
    }

	private UserCenterManager.ResultCallback responseCallback = new UserCenterManager.ResultCallback(){
		@Override
		public void onResult(Object obj) {
			BaseResponse response = (BaseResponse)obj;
			int cmd = response.getCmd();
			TaggedLogger.forTag(TAG).error("enter here mCallBack | " + response.getResponseRetCode());
			// For the send-code command, return code 0 matches no branch, so nothing is shown and
			// only the countdown runs.
			if (response.getResponseRetCode() == 0) {
				if (cmd == CmdType._idUserModPhone) {
					// Records in the manager that no phone is bound, before the success message
					// and finish.
					UserCenterManager.getInstance().updatePhone(false, "");
					// The format argument is the response text followed by the code in brackets,
					// for example "…[0]" on success.
					String msg = String.format(getResources().getString(ResourceUtil.getResourceId(getApplicationContext(), "string", "duola_user_unbind_success")), ResponseMessages.getString(response.getResponseRetCode()) + "[" + response.getResponseRetCode() + "]");
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					finish();
				}
			}else{
				// Used for a non-zero return from either command, including the send-code request.
				String msg =String.format(getResources().getString(ResourceUtil.getResourceId(getApplicationContext(), "string",	"duola_user_unbind_fail")),	ResponseMessages.getString(response.getResponseRetCode())+ "[" +response.getResponseRetCode()+"]");
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            TUserModPhoneParamIn param = new TUserModPhoneParamIn();
            param.setSOpenId(UserCenterManager.getInstance().getLoginValue("openid"));
            param.setSPhoneNum(phone);
            // Turns the code string saved by confirmUnbind into the integer the request field
            // takes.
            param.setICode(Integer.parseInt(code));
            param.setIModType(ModPhoneType._MODPHONETYPE_UNBIND);
            String request = ProtocolManager.getInstance().encodeRequest(CmdType._idUserModPhone, param);
            UserCenterManager.getInstance().sendRequest(CmdType._idUserModPhone, this, request, false, responseCallback);
		}
	}
}
