/*
 * onCreate reads the bundle, binds the three fields and, for a purchase, fills in the amount and
 * locks it. payByCard checks the input, builds a TOrderInfo, encrypts its JSON and posts it with
 * the card number and password through OrderTask. The reply's ret decides the toast, the result
 * code sent through DuolaController and whether the screen closes. Closing a purchase without
 * paying sends 41.
 */
package com.evrinix.duola.gamesdk.pay;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrinix.bean.TOrderInfo;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.BaseActivity;
import com.evrinix.duola.utils.AppConfig;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.CryptoUtils;
import com.evrinix.duola.utils.ResourceUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点卡充值：由支付选择页（type 1，支付）或充值页（type 2，充值）打开，"payInfo" 带商品信息。
 * 卡号、卡密随订单（type 10）交给 SDK 服务器的 getorder；支付的结果以 40/41/42 回给游戏。
 */
public class PhoneCardActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The order type sent for a card payment.
	 */
	private static final String PHONE_CARD_TYPE = "10";
	private int type;
	private Bundle payInfo;

	private EditText cardNoEdit;
	private EditText cardPwdEdit;
	private EditText amountEdit;

	private OrderTask orderTask;
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "duola_phone_card"));
		CommonUtils.adjustWindowWidth(this, 30);
		setFinishOnTouchOutside(false);
		payInfo = getIntent().getBundleExtra("payInfo");
		// A missing bundle gives 0, which behaves like a recharge: no result code is ever
		// dispatched.
		type = payInfo != null ? payInfo.getInt("type") : 0;

		cardNoEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_card_no"));
		cardPwdEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_card_pwd"));
		amountEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edt_card_amount"));
		findViewById(ResourceUtil.getResourceId(this, "id", "btn_close")).setOnClickListener(this);
		findViewById(ResourceUtil.getResourceId(this, "id", "btn_card_pay")).setOnClickListener(this);
		if (type == 1) { //支付：卡付余额不足的部分
			// The card covers what the balance can't: goodsPrice "30" with a balance of 12 shows
			// 18. goodsPrice has to be an integer string, or parseInt throws.
			int needPayAmount = Integer.parseInt(payInfo.getString("goodsPrice")) - UserCenterManager.getInstance().getBalance();
			amountEdit.setText("" + needPayAmount);
			amountEdit.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getResourceId(this, "id", "btn_close")) {
			close();
		} else if (view.getId() == ResourceUtil.getResourceId(this, "id", "btn_card_pay")) {
			payByCard();
		}
	}

	@Override
	public void onBackPressed() {
		close();
	}

	private void close() {
		if (type == 1) {
			// Only a purchase reports back; a recharge just closes.
			DuolaController.getInstance().dispatchResult(41);
		}
		finish();
	}

	/**
	 * 下单并提交卡号卡密
	 */
	private void payByCard() {
		String cardNo = cardNoEdit.getText().toString().trim();
		String cardPwd = cardPwdEdit.getText().toString().trim();
		String amount = amountEdit.getText().toString().trim();
		// The fields were trimmed first, so input that is only whitespace counts as empty.
		if (cardNo.length() == 0 || cardPwd.length() == 0 || amount.length() == 0) {
			Toast.makeText(this, "卡号、卡密和金额不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		TOrderInfo orderInfo = new TOrderInfo();
		// Appending "" turns the app id into the string that TOrderInfo holds.
		orderInfo.setAppid(DuolaController.getInstance().getSdkInfo().getAppId() + "");
		orderInfo.setOpenid(UserCenterManager.getInstance().getLoginValue("openid"));
		orderInfo.setToken(UserCenterManager.getInstance().getLoginValue("token"));
		orderInfo.setAmount(amount);
		orderInfo.setType(PHONE_CARD_TYPE);

		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// Only the order info is encrypted, with CryptoUtils.encrypt over its fastjson text; the
		// card number and password go as separate form fields.
		parameters.add(new BasicNameValuePair("orderinfo", CryptoUtils.encrypt(JSON.toJSONString(orderInfo))));
		parameters.add(new BasicNameValuePair("cardno", cardNo));
		parameters.add(new BasicNameValuePair("cardpwd", cardPwd));

		progressDialog = ProgressDialog.show(this, "", "正在提交充值卡,请稍候...", true);
		// A request that is still running is cancelled before the new one starts.
		if (orderTask != null) {
			orderTask.cancel(true);
		}
		orderTask = new OrderTask(this);
		orderTask.request(new OrderCallback() {
			@Override
			public void onResponse(String response) {
				// This runs on the main thread through AsyncTask's onPostExecute, so the dialog
				// and the toasts can be touched directly.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				orderTask = null;
				if (response == null) {
					Toast.makeText(PhoneCardActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// A reply without ret throws JSONException; by then the dialog is already
					// gone, and the screen stays open.
					String ret = new JSONObject(response).getString("ret");
					// compareToIgnoreCase returning 0 works as an equality test here.
					if (ret.compareToIgnoreCase("0") == 0) {
						Toast.makeText(PhoneCardActivity.this, type == 1 ? "支付成功" : "充值成功", Toast.LENGTH_SHORT).show();
						if (type == 1) {
							DuolaController.getInstance().dispatchResult(40);
						}
						finish();
					} else if (ret.compareToIgnoreCase("1009") == 0) {
						Toast.makeText(PhoneCardActivity.this, "未满8周岁，根据相关规定，不能提供付费服务", Toast.LENGTH_SHORT).show();
					} else if (ret.compareToIgnoreCase("1010") == 0) {
						Toast.makeText(PhoneCardActivity.this, "已满8周岁未满16周岁，根据相关规定，单次充值不得超过50元人民币，每月累计充值不得超过200元人民币", Toast.LENGTH_SHORT).show();
					} else if (ret.compareToIgnoreCase("1011") == 0) {
						Toast.makeText(PhoneCardActivity.this, "已满16周岁未满18周岁，根据相关规定，单次充值不得超过100元人民币，每月累计充值不得超过400元人民币", Toast.LENGTH_SHORT).show();
					} else {
						// After a failed recharge the screen stays open; a failed purchase reports
						// 42 and closes.
						Toast.makeText(PhoneCardActivity.this, "充值卡支付失败", Toast.LENGTH_SHORT).show();
						if (type == 1) {
							DuolaController.getInstance().dispatchResult(42);
							finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancelled() {
				// Clears the field here too, as onResponse does.
				orderTask = null;
			}
		}, parameters, AppConfig.buildSdkUrl("https", "getorder"));
	}
}
