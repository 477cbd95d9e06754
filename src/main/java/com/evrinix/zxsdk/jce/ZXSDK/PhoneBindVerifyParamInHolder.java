/*
 * Wraps one public, reassignable TPhoneBindVerifyParamIn reference; the no-argument constructor
 * leaves it null.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class PhoneBindVerifyParamInHolder {
    public PhoneBindVerifyParamInHolder() {
    }

    public PhoneBindVerifyParamInHolder(TPhoneBindVerifyParamIn value) {
        this.value = value;
    }

    public TPhoneBindVerifyParamIn value;
}
