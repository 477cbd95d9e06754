/*
 * Stateless device helpers: network connectivity via the active NetworkInfo, model-name checks,
 * app version name and code from the package manager, and screen width from the default display.
 * isNetworkConnected goes through the private getActiveNetworkInfo, which swallows service errors
 * and returns null, so the check then reports false.
 */
package com.evrinix.duola.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

/**
 * 设备相关的帮助类 </p>
 */
public final class DeviceHelper {

    private static final String TAG = DeviceHelper.class.getSimpleName();
    private static final String HAIER_MARK = "haier";
    private static final String COOLUX_MARK = "coolux";

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            NetworkInfo networkinfo = null;
            networkinfo = getActiveNetworkInfo(context);
            if (networkinfo != null && networkinfo.isConnected()) return true;
        }
        return false;
    }

    public static boolean isHaier() {
        // Lowercases Build.MODEL before the substring test, so the match ignores case; the check
        // below follows the same rule.
        return android.os.Build.MODEL.toLowerCase().contains(HAIER_MARK);
    }

    public static boolean isCoolux() {
        return android.os.Build.MODEL.toLowerCase().contains(COOLUX_MARK);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = null;
        try {
            // An exception here is logged at debug level and yields null, which isNetworkConnected
            // treats as not connected.
            networkinfo = connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            Log.d(TAG, "get NetworkInfo failed", e);
        }

        return networkinfo;
    }

    public static String getAppVersionName(Context context) {
        // Returns "" when the package has no version name, but DeviceInfo.VERSION_UNKNOWN when the
        // lookup throws, so callers can tell the two cases apart.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null && !TextUtils.isEmpty(pi.versionName)) {
                versionName = pi.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            versionName = DeviceInfo.VERSION_UNKNOWN;
        }
        return versionName;
    }

    public static int getAppVersionCode(Context context) {
        // Stays -1 when the lookup throws or gives null, letting callers tell a failure from a
        // real version code.
        int versionCode = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                versionCode = pi.versionCode;
            }
        }catch (Exception ex){
            Log.e("DeviceUtils", "Failed to get app version code:"+ ex.toString());
        }
        return versionCode;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the width on every call, unlike DeviceInfo.getScreenWidth, which caches it.
        return wm.getDefaultDisplay().getWidth();
    }
}
