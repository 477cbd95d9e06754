/*
 * Wraps one public, reassignable TInitSDKParamOut reference, which stays null unless given.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class InitSDKParamOutHolder {
    public InitSDKParamOutHolder() {
    }

    public InitSDKParamOutHolder(TInitSDKParamOut value) {
        this.value = value;
    }

    public TInitSDKParamOut value;
}
