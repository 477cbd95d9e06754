/*
 * Shows the account's payment history in a list, newest first. onCreate builds the adapter over
 * payHistories and fills it at once from UserCenterManager's cached list. It then registers for
 * the "payHistory" broadcast and starts LoginDoingActivity with the pay-history command. Each
 * broadcast re-runs refreshHistory, which copies the cache again, sorts it and toggles the empty
 * message. The receiver is unregistered in onDestroy.
 */
package com.evrinix.duola.gamesdk.floatuser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.login.LoginDoingActivity;
import com.evrinix.duola.utils.CommonAdapter;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.ViewHolder;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.TPayHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 充值记录
 * 
 */

public class ChargeActivity extends Activity implements View.OnClickListener {
	private ImageView closeButton;
	private TextView backButton;
	private TextView emptyMessageView;
	private ListView historyList;
	private CommonAdapter historyAdapter;
	/**
	 * Backing list handed to historyAdapter; refreshHistory changes it in place, so the adapter
	 * keeps the same reference.
	 */
	private List<TPayHistory> payHistories;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( ResourceUtil.getResourceId(this, "layout", "activity_charge"));
		CommonUtils.adjustWindowWidth(this, 30);
		setFinishOnTouchOutside(false);		
		initViews();
		init();
		// Shows the cached entries right away; later data arrives through refreshReceiver.
		refreshHistory();
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("payHistory");
        // Registered before LoginDoingActivity is started, so a "payHistory" broadcast sent
        // afterwards finds this receiver.
        registerReceiver(refreshReceiver, intentFilter);
		
        Intent i=new Intent();
        i.setClass(this, LoginDoingActivity.class);
        i.putExtra("cmd", CmdType._idQueryPayHistory);
        this.startActivity(i);
	}

	private void initViews() {
		closeButton = (ImageView) findViewById( ResourceUtil.getResourceId(this, "id","btn_close"));
		backButton = (TextView) findViewById( ResourceUtil.getResourceId(this, "id","btn_text_back"));
		emptyMessageView = (TextView) findViewById( ResourceUtil.getResourceId(this, "id", "txt_charge_msg"));
		historyList = (ListView) findViewById( ResourceUtil.getResourceId(this, "id", "lv_charge"));
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getResourceId(this, "id","btn_text_back")) {
			// Back reopens FloatActivity and closes this screen; close only finishes.
			this.startActivity(new Intent(this, FloatActivity.class));
			this.finish();
		} else if (v.getId() == ResourceUtil.getResourceId(this, "id","btn_close")) {
			this.finish();
		} 
	}

	private void init() {
		payHistories = new ArrayList<TPayHistory>();
		historyAdapter = new CommonAdapter<TPayHistory>(this, payHistories,
				ResourceUtil.getResourceId(this, "layout", "adapter_charge_info")) {
			@Override
			public void convert(ViewHolder viewHolder, int position,
					TPayHistory item) {
				viewHolder.setText(
						ResourceUtil.getResourceId(ChargeActivity.this, "id", "txt_order"),
						item.getSOrderId());
				viewHolder.setText(
						ResourceUtil.getResourceId(ChargeActivity.this, "id", "txt_time"),
						item.getSPayTIme());
				viewHolder.setText(
						ResourceUtil.getResourceId(ChargeActivity.this, "id", "txt_name"),
						item.getSProductName());
				viewHolder.setText(
						ResourceUtil.getResourceId(ChargeActivity.this, "id", "txt_pirce"),
						item.getAmount()+".00");
			}
		};
		historyList.setAdapter(historyAdapter);
	}
	
	private void refreshHistory() {
		if(payHistories!=null){
			// Cleared first, so repeated broadcasts replace entries rather than append them.
			payHistories.clear();
		}		
		// The cache is read three times. When it is null or empty, nothing is added and the sort
		// loop below sees an empty list.
		if(UserCenterManager.getInstance().getPayHistoryList() != null &&
				!UserCenterManager.getInstance().getPayHistoryList().isEmpty())
		payHistories.addAll(UserCenterManager.getInstance().getPayHistoryList());
		    //按消费时间排序，最新的排在前面
			for(int i=1; i<payHistories.size();i++) {		//遍历轮数
				// Bubble sort, descending by pay time: after pass i, the i oldest entries sit at
				// the end. Each time string is converted to seconds by formatTimeToSeconds and
				// compared as a long.
				for(int j = 0;j<payHistories.size()-i; j++) {	//比较次数
					String time = formatTimeToSeconds(payHistories.get(j).getSPayTIme());
					String nextTime = formatTimeToSeconds(payHistories.get(j+1).getSPayTIme());
					// Example: if entry j is at 1000 seconds and j+1 at 2000, the two swap so that
					// 2000 comes first.
					if(Long.parseLong(time) < Long.parseLong(nextTime)) {	//如果j的时间小于j+1的时间,交换j,j+1
						// The swap builds new TPayHistory objects that carry only amount, order
						// id, pay time and product name, the four fields the adapter shows. It
						// puts them back at j and j+1 with remove/add pairs.
						TPayHistory history = new TPayHistory();
						history.setAmount(payHistories.get(j).getAmount());
						history.setSOrderId(payHistories.get(j).getSOrderId());
						history.setSPayTIme(payHistories.get(j).getSPayTIme());
						history.setSProductName(payHistories.get(j).getSProductName());
						TPayHistory nextHistory = new TPayHistory();
						nextHistory.setAmount(payHistories.get(j+1).getAmount());
						nextHistory.setSOrderId(payHistories.get(j+1).getSOrderId());
						nextHistory.setSPayTIme(payHistories.get(j+1).getSPayTIme());
						nextHistory.setSProductName(payHistories.get(j+1).getSProductName());
						payHistories.remove(j);
						payHistories.add(j, nextHistory);
						payHistories.remove(j+1);
						payHistories.add(j+1, history);
						}
					}				
				}
		// The adapter is notified before counting, because getCount reads through the adapter; a
		// count of zero shows the empty message.
		historyAdapter.notifyDataSetChanged();
		if(historyList.getCount() > 0){
			emptyMessageView.setVisibility(View.GONE);
		}else {
			emptyMessageView.setVisibility(View.VISIBLE);
		}		
	}

	protected BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshHistory();
		}
	};

	// 注销广播
	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	
	/**
	 * 将时间 yyyy-MM-dd HH:mm:ss 转换为秒
	 */
	public String formatTimeToSeconds(String time){
		// A new SimpleDateFormat is created on each call, and parse expects the "yyyy-MM-dd
		// HH:mm:ss" pattern.
		SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
		String longSeconds = null;
		try {
			// Keeps the first 10 digits of the epoch milliseconds, which are the whole seconds
			// while the value has 13 digits; e.g. 1234567890123 gives "1234567890". On a parse
			// failure the stack trace is printed and null is returned.
			longSeconds = String.valueOf(simpleDateFormatTime.parse(time).getTime()).substring(0,10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return longSeconds;
	}
}
