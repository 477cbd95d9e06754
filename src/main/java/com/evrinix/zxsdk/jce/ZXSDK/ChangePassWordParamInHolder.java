/*
 * Wraps one public, reassignable TChangePassWordParamIn reference; the no-argument constructor
 * leaves it null.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class ChangePassWordParamInHolder {
    public ChangePassWordParamInHolder() {
    }

    public ChangePassWordParamInHolder(TChangePassWordParamIn value) {
        this.value = value;
    }

    public TChangePassWordParamIn value;
}
