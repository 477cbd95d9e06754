/*
 * Wraps one public, reassignable TLoginParamOut reference, null unless supplied.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class LoginParamOutHolder {
    public LoginParamOutHolder() {
    }

    public LoginParamOutHolder(TLoginParamOut value) {
        this.value = value;
    }

    public TLoginParamOut value;
}
