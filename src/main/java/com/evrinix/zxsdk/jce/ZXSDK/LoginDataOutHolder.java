/*
 * Wraps one public, reassignable TLoginDataOut reference, null unless supplied.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class LoginDataOutHolder {
    public LoginDataOutHolder() {
    }

    public LoginDataOutHolder(TLoginDataOut value) {
        this.value = value;
    }

    public TLoginDataOut value;
}
