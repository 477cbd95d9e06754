// Stand-in for WeChat's open SDK (old com.tencent.mm.sdk). The WeChat app is not on this machine:
// the handle sees it only where its package is installed, and turns an intent that carries an
// answer ("_wxapi_baseresp_errcode") into a BaseResp for the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                // This stub only checks that WeChat is installed. WeChat's SDK also checks that
                // the installed version supports the API.
                return isWXAppInstalled();
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                    return false;
                }
                // This stub always hands a plain BaseResp with only errCode set. WeChat's SDK
                // builds the answer class for the command type and also fills errStr and
                // transaction.
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
