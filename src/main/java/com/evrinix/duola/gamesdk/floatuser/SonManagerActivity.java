/*
 * Lists the account's sub-account names from UserCenterManager, marks the current one, and lets
 * the user switch to one or add one. Tapping a row opens DialogActivity with request code 1 to
 * confirm the switch, and a RESULT_OK from it closes this screen. The next button opens
 * NewSonActivity with request code 0 while there are fewer than 10 entries. The returned name is
 * appended, shown and written back with setRoleNames. sonList is a copy made in init and is shared
 * by the adapter, both click handlers and onActivityResult.
 */
package com.evrinix.duola.gamesdk.floatuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;
import com.evrinix.duola.gamesdk.common.DialogActivity;
import com.evrinix.duola.utils.CommonAdapter;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.ResourceUtil;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.duola.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SonManagerActivity extends Activity implements View.OnClickListener {
	private String TAG="SonManagerActivity";
	private TextView backButton;// 返回按钮
	private ImageView closeButton;// 关闭按钮
	private Button nextButton;// 下一步 按钮
	private ListView sonListView;
	/**
	 * Upper bound on sub-accounts. The next button checks it before NewSonActivity can open.
	 */
	private static final int maxSonCount=10;
	private List<String> sonList;
	private CommonAdapter sonAdapter;
	/**
	 * Refreshed on every row bind from getCurrentIdx and compared with the zero-based row
	 * position.
	 */
	private int currentSonIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "activity_son_manager"));
        CommonUtils.adjustWindowWidth(SonManagerActivity.this, 30);
		// Touches outside the window do not close the activity, so the user must use back or
		// close.
		this.setFinishOnTouchOutside(false);
		// bindViews must run before init, because init sets the adapter on sonListView.
		bindViews();
		init();
		sonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
		    	Intent intent = new Intent(SonManagerActivity.this,
						DialogActivity.class);
				Bundle bundle = new Bundle();
				// sonIndex is the row position, which follows the order of the role names copied
				// in init.
				bundle.putString("title", "确认切换小号："+sonList.get(position)+"？");
				bundle.putInt("state", DialogActivity.STATE_SELECT_SON);
				bundle.putInt("sonIndex", position);
				bundle.putString("name", sonList.get(position));
				intent.putExtras(bundle);
				// Request code 1 is matched in onActivityResult, where an OK result finishes this
				// screen.
				startActivityForResult(intent, 1);
			}
		});
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		sonListView=(ListView) findViewById(ResourceUtil.getResourceId(SonManagerActivity.this, "id", "lv_son"));
		nextButton = (Button) findViewById(ResourceUtil.getResourceId(SonManagerActivity.this, "id", "btn_son_next"));
		backButton = (TextView) findViewById(ResourceUtil.getResourceId(SonManagerActivity.this, "id", "btn_text_back"));
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(SonManagerActivity.this, "id", "btn_close"));
		backButton.setOnClickListener(this);

		nextButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				// The cap is checked before NewSonActivity opens, so with 10 entries a tap only
				// shows the toast. Without a list (init failed) there is nothing to add to.
				if(sonList==null){
					Toast.makeText(getApplicationContext(),"获取小号列表失败", Toast.LENGTH_SHORT).show();
					return;
				}
				if(sonList.size()>=maxSonCount){
					Toast.makeText(getApplicationContext(),"每个账户最多只能创建10个小号", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(SonManagerActivity.this, NewSonActivity.class);
		        startActivityForResult(intent,0);
			}
		});
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by resource name at runtime and compared, because the ids are not
		// compile-time constants.
		if (v.getId() == ResourceUtil.getResourceId(SonManagerActivity.this, "id", "btn_text_back")) {
			Intent backIntent = new Intent(SonManagerActivity.this, FloatActivity.class);
			startActivity(backIntent);
			finish();
		}else if(v.getId() == ResourceUtil.getResourceId(SonManagerActivity.this, "id", "btn_close")){
			finish();
		}
	}

	private void init(){
		// On null the method returns early, leaving sonList and sonAdapter null. The next button's
		// null check depends on this.
		if(UserCenterManager.getInstance().getRoleNames()==null)
        {
            Toast.makeText(this,"获取小号列表失败", Toast.LENGTH_SHORT).show();
            return;
        }
		// A copy, so local additions reach the manager only through setRoleNames in
		// onActivityResult.
		sonList=new ArrayList<>(UserCenterManager.getInstance().getRoleNames());
		TaggedLogger.forTag(TAG).info("···sonList="+sonList);
		sonAdapter=new CommonAdapter<String>(SonManagerActivity.this,sonList,ResourceUtil.getResourceId(SonManagerActivity.this, "layout", "adapter_son_info")) {
			@Override
			public void convert(ViewHolder holder, final int position, String item) {
				// Parsed on each bind. For example, getCurrentIdx "2" labels the third row "当前",
				// and every other row gets an empty label.
				currentSonIndex=Integer.parseInt(UserCenterManager.getInstance().getCurrentIdx());
				if(position==currentSonIndex){
					holder.setText(ResourceUtil.getResourceId(SonManagerActivity.this, "id", "txt_son_value"), "当前");
				}else{
					holder.setText(ResourceUtil.getResourceId(SonManagerActivity.this, "id", "txt_son_value"), "");
				}
				View v=holder.getView(ResourceUtil.getResourceId(SonManagerActivity.this, "id", "v_line"));
				// Hides the divider under the last row only. With 3 names, that is position 2.
				if(position==sonList.size()-1){
					v.setVisibility(View.GONE);
				}else{
					v.setVisibility(View.VISIBLE);
				}
				holder.setText(ResourceUtil.getResourceId(SonManagerActivity.this, "id", "txt_son_name"), item);
			}
		};
		sonListView.setAdapter(sonAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays "" when the result carries no extras, so an empty name would be appended.
		String name="";
		if( requestCode==0&&resultCode==Activity.RESULT_OK){
			Bundle bundle = data.getExtras();
			if (null != bundle) {
				name = bundle.getString("name");
			}
			sonList.add(name);
			sonAdapter.notifyDataSetChanged();
			// Scrolls to the new last row, then stores the whole updated list in the manager.
			sonListView.setSelection(sonList.size()-1);
			UserCenterManager.getInstance().setRoleNames(sonList);
		}else if( requestCode==1&&resultCode==Activity.RESULT_OK){
			finish();
		}
	}
}
