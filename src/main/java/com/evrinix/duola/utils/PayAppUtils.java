/*
 * Checks and prepares the companion payment app: whether a package is installed, whether a process
 * or service is running, this app's and the payment app's version codes, and copying the bundled
 * payment APK out of assets into the app storage directory. Each check asks PackageManager or
 * ActivityManager afresh, with no cached state. A lookup of a missing package returns a neutral
 * value, false, 0 or null, rather than throwing.
 */
package com.evrinix.duola.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PayAppUtils {
	/** 打开支付应用的入口Activity */
	public static final String PAY_MAIN_ACTIVITY = "com.evrinix.duola.pay.PayMainActivity";
	public static final String PAY_PACKAGE = "com.evrinix.duola.pay";
	/** 充值保留 */
	public static final String PAY_MONEY_ACTIVITY = "com.evrinix.duola.pay.MoneyActivity";

	/**
	 * Check if the application is installed
	 * 
	 * @param applicationName
	 *            包名
	 * @return true 已安装， false没有安装
	 */
	public static boolean isAppInstalled(Context context,
			String applicationName) {
		// Null or empty names are rejected before any lookup; otherwise a package counts as
		// installed exactly when getApplicationInfo finds it, and GET_UNINSTALLED_PACKAGES also
		// finds packages uninstalled with their data kept.
		if (applicationName == null || "".equals(applicationName)) {
			return false;
		}
		try {
			android.content.pm.ApplicationInfo info = context
					.getPackageManager().getApplicationInfo(applicationName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Check if the application is running
	 * 
	 * @param applicationName
	 *            包名
	 * @return true 后台运行中，false没有运行
	 */
	public static boolean isProcessRunning(Context context,
			String applicationName) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo ai : list) {
			// Substring match, so any process whose name contains the given text counts, including
			// sub-processes named after the package.
			if (ai.processName.contains(applicationName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * check if the service is running
	 * 
	 * @param className
	 *            类名
	 * @return true 运行中，false没有运行
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Only the first 40 running services returned are searched, so a service beyond that count
		// reads as not running.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(40);

		if (!(serviceList.size() > 0)) {
			return false;
		}

		for (int i = 0; i < serviceList.size(); i++) {
			// Exact class-name match, unlike the substring test in isProcessRunning.
			if (serviceList.get(i).service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * get the package name
	 * 
	 * @return 当前应用的包名
	 */
	public static String getPackageName(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			// Returns this app's own package name, or null if the lookup throws
			// NameNotFoundException.
			String packageName = info.packageName;
			return packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * get the version code, the version code is a number, the version name is a
	 * string
	 * 
	 * @return 版本号，是个数字
	 */
	public static int getVersionCode(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			int versionCode = info.versionCode;
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 0 marks a failed lookup.
			return 0;
		}
	}

	public static int getPayAppVersionCode(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(PAY_PACKAGE, 0);
			int versionCode = info.versionCode;
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 0 means the payment package was not found.
			return 0;
		}
	}

	/**
	 * 从Assets里copy Apk文件到Sdcard
	 * 
	 * @param context
	 * @return
	 */
	public static boolean copyPayApkFromAssets(Context context) {
		boolean copied = false;
		// The target is DuolaPay.apk inside FileCacheUtil.getAppStorageDir(); FileOutputStream
		// truncates an existing file there, so it is overwritten.
		String payApkPath = FileCacheUtil.getAppStorageDir().getAbsolutePath()
				+ "/" + "DuolaPay.apk";
		
		try {
			InputStream is = context.getAssets().open("DuolaPay.apk");
			File file = new File(payApkPath);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// Copies in 1 KB blocks until read reports no more bytes; any IOException, including a
			// missing asset, makes the method return false.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			copied = true;

		} catch (IOException e) {
			copied = false;
			e.printStackTrace();
		}
		return copied;
	}
}
