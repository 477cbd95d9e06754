package com.evrinix.duola.gamesdk.pay;

import android.os.Bundle;

import com.evrinix.duola.gamesdk.common.BaseActivity;

/**
 * 点卡充值：由支付选择页（type 1，支付）或充值页（type 2，充值）打开，"payInfo" 带商品信息
 */
public class PhoneCardActivity extends BaseActivity {
	private int type;
	private Bundle payInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payInfo = getIntent().getBundleExtra("payInfo");
		type = payInfo != null ? payInfo.getInt("type") : 0;
	}
}
