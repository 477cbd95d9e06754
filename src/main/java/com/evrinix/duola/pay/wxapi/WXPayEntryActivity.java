/*
 * Shows the outcome of a WeChat payment and reports it back. onCreate inflates the callback layout
 * by resource name, builds an IWXAPI client and passes it the launching intent, and the SDK then
 * calls onResp. onResp maps the SDK error code to a result code and an on-screen message. The
 * confirm button only finishes the activity, and onDestroy then hands the last result code to
 * DuolaController.dispatchResult.
 */
package com.evrinix.duola.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.utils.ResourceUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	private IWXAPI wxApi;
	
    private Button confirmButton;  //支付结果确认按钮
    private TextView messageView;  //主要用于显示支付结果信息
    /**
     * Starts at 42, the failure code, so closing the screen before any response arrives reports
     * failure.
     */
    private int resultCode = 42;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	
        setContentView(ResourceUtil.getResourceId(this, "layout", "activity_pay_callback"));
        Log.d(TAG, "onCreate");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        
        messageView = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "txt_msg"));
		// handleIntent can call onResp, which writes to messageView, so messageView is looked up
		// before this call.
		wxApi.handleIntent(this.getIntent(), this);
        
        confirmButton = (Button)findViewById(ResourceUtil.getResourceId(this, "id", "btn_ok"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    @Override
    public void onReq(BaseReq req) {
    }
    
    @Override
    public void onResp(BaseResp resp) {
    	Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Codes 40, 41 and 42 match CodeUtil's pay success, cancel and failure texts. Auth denied
        // and any unlisted code both end up as 42.
        switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK: // 成功
				resultCode = 40;
				messageView.setText("支付成功");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
				resultCode = 41;
				messageView.setText("支付取消");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED: // 支付失败
			default: 
				resultCode = 42;
				messageView.setText("支付失败");
				break;
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes getIntent to the new intent before the SDK reads it, as in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Sends whatever the last onResp stored, or 42 if none arrived.
    	DuolaController.getInstance().dispatchResult(resultCode);
    }
}
