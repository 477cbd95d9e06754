// Stand-in for the device OAID SDK's entry point (com.bun.miitmdid.core.MdidSdkHelper). Its
// certificate check is a licence check, so every certificate is refused; with no accepted
// certificate InitSdk answers the certificate error and never reaches the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static boolean InitCert(Context context, String certPem) {
        return false;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return InfoCode.INIT_ERROR_CERT_ERROR;
    }
}
