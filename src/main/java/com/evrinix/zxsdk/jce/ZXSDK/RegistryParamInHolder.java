/*
 * Wraps one public, reassignable TRegistryParamIn reference, which stays null unless given.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class RegistryParamInHolder {
    public RegistryParamInHolder() {
    }

    public RegistryParamInHolder(TRegistryParamIn value) {
        this.value = value;
    }

    public TRegistryParamIn value;
}
