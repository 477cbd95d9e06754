/*
 * Wraps one public, reassignable TPayHistory reference, null unless supplied.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class PayHistoryHolder {
    public PayHistoryHolder() {
    }

    public PayHistoryHolder(TPayHistory value) {
        this.value = value;
    }

    public TPayHistory value;
}
