/*
 * Wraps one public, reassignable TLoginParamIn reference, null unless supplied.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class LoginParamInHolder {
    public LoginParamInHolder() {
    }

    public LoginParamInHolder(TLoginParamIn value) {
        this.value = value;
    }

    public TLoginParamIn value;
}
