// Stand-in for the UnionPay SDK's UPPayAssistEx. The UnionPay pay plugin is another app (package
// com.unionpay.uppay): where it is not installed startPay answers -1, and installUPPayPlugin can't
// install it (its apk is not shipped here) and answers false. Where it is installed (a test can say
// so), startPay hands the order to the plugin's pay screen for a result (request code 10); the plugin
// answers in the result's "pay_result" (success, fail or cancel).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final String PLUGIN_PACKAGE = "com.unionpay.uppay";
    public static final String PLUGIN_ACTIVITY = "com.unionpay.uppay.PayActivity";
    public static final int REQUEST_CODE = 10;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        try {
            context.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent().setClassName(PLUGIN_PACKAGE, PLUGIN_ACTIVITY)
                .putExtra("tn", orderInfo).putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
