/*
 * Wraps one public, reassignable TInitSDKParamIn reference, null unless supplied.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class InitSDKParamInHolder {
    public InitSDKParamInHolder() {
    }

    public InitSDKParamInHolder(TInitSDKParamIn value) {
        this.value = value;
    }

    public TInitSDKParamIn value;
}
