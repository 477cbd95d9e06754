/*
 * Shows a confirmation dialog for the number passed in the "phone" extra. Confirm opens the system
 * dialer with that number, and cancel closes the dialog.
 */
package com.evrinix.duola.gamesdk.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;

/**
 * 拨号确认对话框
 * 
 */
public class CallDialogActivity extends Activity {

	/**确定*/
	private Button confirmButton;
	/**取消*/
	private Button  cancelButton;
	/**电话号码*/
	private String phone;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "duola_call_dialog"));
		CommonUtils.adjustWindowWidth(this, 30);
		Bundle bundle = getIntent().getExtras();
		// getExtras() is used directly, so the launching intent must carry extras including
		// "phone".
		phone = bundle.getString("phone");
		initView();
	}
	
	
	private void initView(){
		confirmButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_queding_call"));
		cancelButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_quxiao_call"));
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击确定呼出电话
				Intent phoneIntent = new Intent("android.intent.action.DIAL");
				Uri uri = Uri.parse("tel:"+phone);
				phoneIntent.setData(uri);
				startActivity(phoneIntent);
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
