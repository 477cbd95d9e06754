/*
 * Holds static SDK configuration: server URLs built from JVM system properties with fallback
 * hosts, the store channel type and id, the app-store package check and fixed version codes.
 * getUserServerUrl joins getHttpScheme with getGateHost, while buildSdkUrl puts a caller-given
 * scheme in front of getSdkBaseUrl. useDefaultServer picks which fallback host is used when a
 * property is unset. The channel id and package checks read the context held by DuolaController,
 * so that controller must hold a context before they run.
 */
package com.evrinix.duola.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evrinix.duola.cotrol.DuolaController;

public class AppConfig {

	/**
	 * Only chooses between the two fallback hosts; a set system property overrides either choice.
	 */
	private static boolean useDefaultServer = true;

    public static final int SECONDS_PER_HOUR = 3600;
    
	private static boolean developerMode = false;
	public static boolean isDeveloperMode(){
		return developerMode;
	}

	public static boolean isDefaultServer() {
		return useDefaultServer;
	}

	public static String getUserServerUrl() {
		// Example: with the property unset, this gives the scheme, the fallback host, then
		// "/zxsdkgate/UserServer".
		return getHttpScheme() + getGateHost()+"/UserServer";
	}

	public static String getGateHost() {
		if (useDefaultServer) {
			return System.getProperty("duola.gate.host", "sdk.example") + "/zxsdkgate";
		} else {

			return System.getProperty("duola.gate.host", "203.0.113.10") + "/zxsdkgate";
		}
	}

	public static String getSdkBaseUrl() {
		if (useDefaultServer) {
	        // The result starts with "://" rather than a scheme, so it only forms a URL once a
	        // bare scheme is put in front, as buildSdkUrl does.
	        return "://" + System.getProperty("duola.sdk.host", "sdk.example") + "/zxsdk/";
		} else {
			 return "://" + System.getProperty("duola.sdk.host", "203.0.113.10") + "/zxsdk/";
		}
	}
    
    public static String buildSdkUrl(String httpScheme, String path){
        return httpScheme + getSdkBaseUrl() + path;
    }

	public static final int MAX_RETRIES = 2;

	/**
	 * 渠道相关配置
	 */
	private static final int CHANNEL_TYPE_ALL = 0;
	private static final int CHANNEL_TYPE_YINGYONGBAO = 1;
	private static final int CHANNEL_TYPE_360 = 2;
	private static final int CHANNEL_TYPE_BAIDU = 3;
	private static final int CHANNEL_TYPE_JIUYOU = 4;
	private static final int CHANNEL_TYPE_OPPO = 5;

	private static final String CHANNEL_ALL = "ALL";
	private static final String NAME_YINGYONGBAO = "应用宝";
	private static final String NAME_360 = "360手机助手";
	private static final String NAME_JIUYOU = "九游";
	private static final String NAME_BAIDU = "百度手机助手";
	private static final String NAME_OPPO = "OPPO软件商店";

	private static int channelType = CHANNEL_TYPE_ALL;

	/**
	 * Fallback id returned by getChannelId when neither metadata read gives a usable value.
	 */
	private static int channelId = 1000;

	private static boolean specialChannel = false;

	public static int getChannelType() {
		return channelType;
	}

	public static boolean isDefaultChannelType() {
		return channelType == CHANNEL_TYPE_ALL;
	}

	public static String getChannelName() {
		String channelName = null;
		// Any value outside 1 to 5, including the starting value 0, falls to the default branch
		// and yields "ALL".
		switch (channelType) {
		case CHANNEL_TYPE_360:
			channelName = NAME_360;
			break;
		case CHANNEL_TYPE_YINGYONGBAO:
			channelName = NAME_YINGYONGBAO;
			break;
		case CHANNEL_TYPE_BAIDU:
			channelName = NAME_BAIDU;
			break;
		case CHANNEL_TYPE_JIUYOU:
			channelName = NAME_JIUYOU;
			break;
		case CHANNEL_TYPE_OPPO:
			channelName = NAME_OPPO;
			break;
		default:
			channelName = CHANNEL_ALL;
			break;
		}
		return channelName;
	}

	/**
	 * Reads the "channelId" manifest metadata in up to two passes: first as an int, and, if that
	 * throws or gives zero or less, again as a string parsed to int.
	 */
	public static int getChannelId() {
		int result = channelId;
		boolean isException = false;

		try {
			ApplicationInfo appInfo = DuolaController.getInstance().getContext().getPackageManager()
					.getApplicationInfo(DuolaController.getInstance().getContext().getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				// Bundle.getInt returns 0 when the key is absent or holds a non-int value, which
				// sends control into the string pass below.
				result = appInfo.metaData.getInt("channelId");
				Log.e("zx", "iChanenelId : " + result);
			}
		} catch (Exception e) {
			isException = true;
			e.printStackTrace();
		}

		// Example: metadata holding the string "1004" gives 0 here, then the string pass parses it
		// to 1004; a non-numeric string makes parseInt throw and the catch restores channelId,
		// 1000.
		if (isException == true || result <= 0) {
			try {
				ApplicationInfo appInfo = DuolaController.getInstance().getContext().getPackageManager()
						.getApplicationInfo(DuolaController.getInstance().getContext().getPackageName(),
								PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					String sChannelId = appInfo.metaData.getString("channelId");
					result = Integer.parseInt(sChannelId);
					Log.e("zx", " sChannelId : " + sChannelId);
					Log.e("zx", " iChanenelId : " + result);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = channelId;
			}
		}
		return result;
	}

	public static boolean isSpecialChannel() {
		// A channel id of 1004 forces true; any other id defers to the specialChannel flag.
		return getChannelId() == 1004 ? true : specialChannel;
	}

	private static final String APP_PACKAGE_TEMPLATE = "com###zhangxin###appstore";

	/**
	 * Whether the current package is the app store package.
	 */
	public static boolean isAppStorePackage() {
		boolean appStore = true;
		try {
			// Turns each "###" into a dot to form a package name; the comparison with the running
			// package ignores case.
			String strIsAppStorePackage = APP_PACKAGE_TEMPLATE.replace("###", ".");
			appStore = strIsAppStorePackage.equalsIgnoreCase(DuolaController.getInstance().getContext().getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as the controller not yet holding a context, reports true rather
			// than false.
			appStore = true;
		}
		return appStore;
	}

	public static short getSdkVersionCode() {
		return 1021;
	}

	public static short getMinPayAppVersionCode() {
        return 1004;

	}

	/**
	 * http协议
	 */
	public static String getHttpScheme(){
        return "http://";
	}
}
