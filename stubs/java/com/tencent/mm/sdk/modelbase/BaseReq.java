// Stand-in for WeChat's open SDK (old com.tencent.mm.sdk): a request WeChat hands to the app.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
    public String transaction;

    /**
     * This stub always gives 0. In WeChat's SDK, BaseReq is abstract and each request class
     * returns its own type constant.
     */
    public int getType() {
        return 0;
    }
}
