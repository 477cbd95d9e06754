/*
 * Shows one generic dialog whose title, message, input box, buttons and positive action are all
 * picked by extras of the launching intent. onCreate runs initView to look up views, then
 * setListener to attach handlers, then initData to read extras into the state field and set
 * visibility. Handlers read state only when clicked, so wiring them before initData is fine.
 * Positive actions return RESULT_OK with the launching intent, call DuolaController, open the
 * dialer, or start an APK install. On Android O and later, the install first checks the install
 * permission and, if it is missing, relaunches this dialog to send the user to the system setting.
 */
package com.evrinix.duola.gamesdk.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.utils.CommonUtils;
import com.evrinix.duola.utils.FileCacheUtil;
import com.evrinix.duola.utils.ResourceUtil;

import java.io.File;

/**
 * 各种提示UI
 * 
 */
public class DialogActivity extends Activity {
	/** 提示框标题 */
	private TextView txt_title;
	/** 提示框内容 */
	private TextView txt_msg;
	/** 分隔线 */
	private View line;
	/** 确定按钮 */
	private Button positiveButton;
	/** 取消按钮 */
	private Button negativeButton;

	/** 自定义的提示框 */
	private EditText dialogEdit;

	/**
	 * These values pick the button behavior in setListener; callers pass them as the "state" extra.
	 */
	public static final int STATE_CONFIRM = 0x01;

	/**
	 * Handled exactly like STATE_CONFIRM by the positive button.
	 */
	public static final int STATE_ACKNOWLEDGE = 0x02;

	/** 切换子账号 */
	public static final int STATE_SELECT_SON = 0x03;

	/** 自定义金额输入 */
	public static final int STATE_INPUT_AMOUNT = 0x04;

	/**
	 * Both buttons report to DuolaController before finishing: the positive one sends 70, the
	 * negative one 71.
	 */
	public static final int STATE_EXIT = 0x05;

	/**
	 * app安装
	 */
	public static final int STATE_INSTALL_PERMISSION = 0x06;

	/**
	 * Positive sends 40 through dispatchResult and negative sends 41.
	 */
	public static final int STATE_PAY_CONFIRM = 0x07;

	/**
	 * 拨打电话
	 */
	public static final int STATE_DIAL_PHONE = 0x08;

	/** 打开未知来源安装设置 */
	public static final int STATE_OPEN_SETTINGS = 0x09;

	// 登出
	public static final int STATE_LOGOUT = 10;

	/**
	 * 对话框类型
	 */
	private int state;

	/** 返回的意图 */
	private Intent intent;

	/** 名称 */
	private String name;

	/** 标题 */
	private String title;

	/** 电话号码 */
	private String phone;

	/**
	 * 子帐号的下标
	 */
	private int idx = 0;

	private String TAG = "DialogActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "duola_dialog"));
		CommonUtils.adjustWindowWidth(this, 30);
		// Touching outside does not dismiss the dialog, so it closes only through its buttons or
		// back.
		setFinishOnTouchOutside(false);
		initView();
		setListener();
		initData();
	}

	private void setListener() {
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (state) {
				case STATE_CONFIRM:
					intent = getIntent();
					setResult(RESULT_OK, intent);
					finish();
					break;
				case STATE_ACKNOWLEDGE:
					intent = getIntent();
					setResult(RESULT_OK, intent);
					finish();
					break;
				case STATE_LOGOUT:
					DuolaController.getInstance().logout();
					finish();
					break;
				case STATE_DIAL_PHONE:
					// 拨打电话
					intent = new Intent("android.intent.action.DIAL");
					Uri uri = Uri.parse("tel:" + phone);
					intent.setData(uri);
					startActivity(intent);
					finish();
					break;
				case STATE_SELECT_SON:
					// name is set only when the "name" extra was present. Without it, this click
					// does nothing and the dialog stays open.
					if (name == null) {
						return;
					}
					// The index is stored as a string, e.g. sonIndex 2 becomes "2", before
					// smallChanger is called.
					UserCenterManager.getInstance().setCurrentIdx(idx + "");
					DuolaController.getInstance().smallChanger();
					intent = getIntent();
					setResult(RESULT_OK, intent);
					finish();
					break;
				case STATE_INPUT_AMOUNT:

					// 向父窗口返回数据 并且关闭本窗口
					String money = dialogEdit.getText().toString();
					// Empty input shows a toast and keeps the dialog open.
					if ("".equals(money)) {
						Toast.makeText(getApplicationContext(), "\u8f93\u5165\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
						break;
					} else {
						// Bounds are inclusive. "0" or "10000" shows a toast and keeps the dialog
						// open, while "500" passes and is returned unchanged as the "money" extra.
						if (Integer.parseInt(money) < 1 || Integer.parseInt(money) > 9999) {
							Toast.makeText(getApplicationContext(), "\u8f93\u5165\u7684\u81ea\u5b9a\u4e49\u91d1\u989d\u5728(1-9999\u5143)\u4e4b\u95f4", Toast.LENGTH_SHORT).show();
							break;

						} else {
							// 输入合法 返回数据
							intent = getIntent();
							// putExtras merges into the launching intent, so the caller also gets
							// back every extra it sent.
							Bundle bundle = new Bundle();
							bundle.putString("money", money);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							finish();
						}
					}

					break;
				case STATE_EXIT:
					DuolaController.getInstance().onSdkExitResult(70);
					finish();
					break;
				case STATE_INSTALL_PERMISSION:
					// No finish here, because each branch of installApkOrRequestPermission
					// finishes the activity itself.
					installApkOrRequestPermission();
					break;
				case STATE_PAY_CONFIRM:
					DuolaController.getInstance().dispatchResult(40);
					finish();
					break;
				case STATE_OPEN_SETTINGS:
					// The dialog is not finished, so it can receive the settings result.
					openUnknownSourcesSettings();
					break;
				default:
					break;
				}
			}
		});

		dialogEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Returning false leaves every key event to the EditText's own handling.
				return false;
			}
		});

		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (state) {
				case STATE_EXIT:
					DuolaController.getInstance().onSdkExitResult(71);
					break;
				case STATE_PAY_CONFIRM:
					DuolaController.getInstance().dispatchResult(41);
					break;
				default:
					break;
				}
				// Every state finishes without setResult, so a caller that expects a result gets
				// RESULT_CANCELED.
				finish();
			}
		});

	}

	/**
	 * 初始化View
	 */
	private void initView() {

		positiveButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_queding_call"));

		negativeButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_quxiao_call"));

		// 输入自定义金额
		dialogEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "edit_dialog"));

		txt_title = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "txt_dialog_title"));

		txt_msg = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "txt_msg"));

		line = findViewById(ResourceUtil.getResourceId(this, "id", "line"));

	}

	/**
	 * 初始化View 都要获取的数据
	 */
	private void initData() {
		// A missing "state" reads as 0, which matches no case, so the positive button then does
		// nothing. A missing "sonIndex" reads as 0.
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
		txt_title.setText(title);
		state = bundle.getInt("state");
		phone = bundle.getString("phone");
		idx = bundle.getInt("sonIndex");
		if (bundle.getString("name") != null) {
			name = bundle.getString("name");
		}

		if (state == STATE_INPUT_AMOUNT) {
			// 自定义金额
			dialogEdit.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		} else {
			dialogEdit.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}

		// Runs after the amount check, so the line's final visibility depends only on "msg". For
		// example, STATE_INPUT_AMOUNT without a message shows the edit box but hides the line.
		if (bundle.getString("msg") != null) {
			txt_msg.setVisibility(View.VISIBLE);
			txt_msg.setText(bundle.getString("msg"));
			line.setVisibility(View.VISIBLE);
		} else {
			txt_msg.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}

		// For logout only the positive button is offered.
		if (state == STATE_LOGOUT) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setVisibility(View.VISIBLE);
		}

	}

	private void installApkOrRequestPermission() {
		// canRequestPackageInstalls exists only from API 26. Older versions go straight to the
		// install.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (getPackageManager().canRequestPackageInstalls()) {
				installApk();
			} else {
				requestInstallPermission();
			}
		} else {
			installApk();
		}
	}

	private void requestInstallPermission() {
		// Opens a fresh copy of this dialog in STATE_OPEN_SETTINGS and closes the current one.
		Intent intent = new Intent(this, DialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "\u5b89\u88c5\u6743\u9650");
		bundle.putString("msg", "\u9700\u8981\u6253\u5f00\u5141\u8bb8\u6765\u81ea\u6b64\u6765\u6e90\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u6b64\u6743\u9650");
		bundle.putInt("state", STATE_OPEN_SETTINGS);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	private void openUnknownSourcesSettings() {
		Uri uri = Uri.parse("package:" + getPackageName());
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
		// This dialog stays open in this task, so the setting's result reaches onActivityResult.
		startActivityForResult(intent, 11111);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 11111 matches the request code used in openUnknownSourcesSettings.
		if (resultCode == RESULT_OK && requestCode == 11111) {
			// Any other result code leaves the dialog open without installing.
			installApk();
		}

	}

	private void installApk() {
		// The APK is looked up under a fixed file name in FileCacheUtil's storage.
		File file = FileCacheUtil.getFileInStorage("DuolaPay.apk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 设置标记
			Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
			intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// setFlags replaces the flags, so on this path only NEW_TASK is set.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(intent);
		// Closes the dialog once the installer has been started.
		finish();
	}

}
