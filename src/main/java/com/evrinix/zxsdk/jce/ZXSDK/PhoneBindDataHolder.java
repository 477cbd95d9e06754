/*
 * Wraps one public, reassignable TPhoneBindData reference, null unless supplied.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class PhoneBindDataHolder {
    public PhoneBindDataHolder() {
    }

    public PhoneBindDataHolder(TPhoneBindData value) {
        this.value = value;
    }

    public TPhoneBindData value;
}
