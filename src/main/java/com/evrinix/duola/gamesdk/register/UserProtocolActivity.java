/*
 * Shows either the user agreement or the privacy text, chosen by the txtType extra, and on the
 * back link reopens the screen named by the goType extra. Both extras are read in onCreate before
 * initViews so that the title and body can be picked. A missing txtType means the agreement, and
 * any value other than TXT_TYPE_PROTOCOL shows the privacy text. The close icon only finishes this
 * screen.
 */
package com.evrinix.duola.gamesdk.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinix.duola.gamesdk.login.LoginActivity;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;

/********************
 * 类名: UserProtocolActivity
 * 描述:用户协议页面
 ********************/

public class UserProtocolActivity extends Activity implements View.OnClickListener{

	public static int GO_TYPE_PHONE = 1;
	public static int GO_TYPE_LOGIN = 2;
	/**
	 * This field has no initializer, so it holds 0, and a goType of 0 sends the back link to the
	 * username page.
	 */
	public static int GO_TYPE_USERNAME;
	public static int TXT_TYPE_PROTOCOL = 1;
	public static int TXT_TYPE_PRIVACY = 2;
	
	private int goType;
	private int txtType;
	
	//返回按钮
	private TextView backButton;
	//关闭按钮
	private ImageView closeButton;
	//标题
	private TextView titleText;
	//内容文本
	private TextView contentText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// A missing goType becomes -1, which equals none of the GO_TYPE constants.
		goType = intent.getIntExtra("goType", -1);
		txtType = intent.getIntExtra("txtType", TXT_TYPE_PROTOCOL);
		
		setContentView(ResourceUtil.getResourceId(this, "layout", "activity_user_protocol"));
		CommonUtils.adjustWindowWidth(this, 20);
		setFinishOnTouchOutside(false);
		initViews();
	
	}
	
	private void initViews()
	{
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_close"));
		backButton = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "btn_text_back"));
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		titleText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "txt_title"));
		contentText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "txt_content"));
		
		titleText.setText(ResourceUtil.getResourceId(this, "string", txtType==TXT_TYPE_PROTOCOL ? "duola_protocol_title" : "duola_privacy_title"));
		contentText.setText(ResourceUtil.getResourceId(this, "string", txtType==TXT_TYPE_PROTOCOL ? "duola_protocol_msg" : "duola_privacy_msg"));
	}

	@Override
	public void onClick(View v) {
		
		// This activity is the listener for both buttons, so clicks are told apart by comparing
		// the view id with ids looked up by resource name.
		if(v.getId()==ResourceUtil.getResourceId(this, "id", "btn_text_back")){
			Intent intent = new Intent();
			if(goType==GO_TYPE_PHONE){
				intent.setClass(this, RegisterPhone2Activity.class);
			}else if(goType==GO_TYPE_USERNAME){
				intent.setClass(this, RegisterUserNameActivity.class);
			}else if(goType==GO_TYPE_LOGIN){
				intent.setClass(this, LoginActivity.class);
			}
			startActivity(intent);
			finish();
		}else if(v.getId()==ResourceUtil.getResourceId(this, "id", "btn_close")){
			finish();
		}
	}

	
}
