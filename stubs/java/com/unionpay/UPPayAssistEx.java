// Stand-in for the UnionPay SDK's UPPayAssistEx. Its pay plugin is not on this machine and can't
// be installed here: startPay answers -1 (no plugin) and installUPPayPlugin false.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
