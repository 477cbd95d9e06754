/*
 * Collects a role name, checks it locally, and asks the user center to create that role for the
 * current openid. On success the name is returned to the caller with RESULT_OK and the screen
 * closes. On failure a toast shows the server's error text and code.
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
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.ProtocolManager;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.utils.CodeUtil;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ResponseMessages;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.TCreateRoleParamIn;

public class NewSonActivity extends Activity implements View.OnClickListener {
	private ImageView closeButton;
	private TextView backText;
	private Button nextButton;
	private EditText nameEdit;
	/**
	 * Set in submitCreateRole and read in the callback, which returns it to the caller.
	 */
	private String roleName;
	private String TAG = NewSonActivity.class.getSimpleName();
	
	/**
	 * Receives the BaseResponse for the request sent in submitCreateRole.
	 */
	private UserCenterManager.ResultCallback responseCallback = new UserCenterManager.ResultCallback() {
		@Override
		public void onResult(Object obj) {
			handleResponse((BaseResponse)obj);
		}
		
		private void handleResponse(BaseResponse response){
			int cmd = response.getCmd();
			TaggedLogger.forTag(TAG).error("enter here mCallBack | " + response.getResponseRetCode());
			// Only a successful CreateRole response produces a result. A zero code for any other
			// command does nothing.
			if(response.getResponseRetCode() == 0){
				if(cmd == CmdType._idCreateRole){
					// The launching intent is reused as the result intent, with the created name
					// added under "name".
					Intent intent = getIntent();
					Bundle bundle = new Bundle();
					bundle.putString("name", roleName);
					intent.putExtras(bundle);
					
					NewSonActivity.this.setResult(RESULT_OK, intent);
					Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();	
					NewSonActivity.this.finish();
				}
			} else {
				String info = "";
				if(cmd == CmdType._idCreateRole){
					// Server text from ResponseMessages is followed by the numeric code in
					// brackets.
					info = String.format(getResources().getString(ResourceUtil.getResourceId(NewSonActivity.this, "string", "duola_create_role_fail")) ,  ResponseMessages.getString(response.getResponseRetCode()) + "[" + response.getResponseRetCode() + "]");
				}
				Toast.makeText(NewSonActivity.this, info, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "activity_new_son"));
		CommonUtils.adjustWindowWidth(this, 30);
		setFinishOnTouchOutside(false);
		initViews();
	}
	
	private void initViews(){
		nextButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_new_son_next"));
		backText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_text_back"));
		nameEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_new_son_name"));
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_close"));
		backText.setOnClickListener(this);
		// The next button uses DebouncedClickListener's onSafeClick instead of this activity's
		// onClick.
		nextButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				submitCreateRole();
			}
		});
		closeButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceUtil.getResourceId(this, "id", "btn_text_back")){
			finish();
		} else if(v.getId() == ResourceUtil.getResourceId(this, "id", "btn_close")){
			finish();
		}
	}
	
	private void submitCreateRole(){
		roleName = nameEdit.getText().toString();
		// An empty name is rejected. The length check uses the trimmed text, but the untrimmed
		// name is sent. For example, "abcdefghi" (9 characters) is rejected, while "  abcdefgh"
		// passes.
		if("".equals(roleName)){
			Toast.makeText(getApplicationContext(), CodeUtil.getString(61), Toast.LENGTH_SHORT).show();
			return ;
		}else if(roleName.trim().length() > 8){
			// This is the int overload of makeText, so the string resource with that id is shown.
			Toast.makeText(getApplicationContext(), ResourceUtil.getResourceId(this, "string", "duola_son_tips"), Toast.LENGTH_SHORT).show();
			return ;
		}
		
		TCreateRoleParamIn tCreateRoleIn = new TCreateRoleParamIn();
		tCreateRoleIn.setSOpenId(DuolaController.getInstance().getOpenID());
		tCreateRoleIn.setSRoleName(roleName);
		String sendMessage = ProtocolManager.getInstance().encodeRequest(CmdType._idCreateRole, tCreateRoleIn);
		UserCenterManager.getInstance().sendRequest(CmdType._idCreateRole, this, sendMessage, false, responseCallback);
	}
}
