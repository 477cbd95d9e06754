// Stand-in for WeChat's open SDK (old com.tencent.mm.sdk): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Only these three calls are here. WeChat's IWXAPI also has registerApp, sendReq and further
 * calls.
 */
public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
