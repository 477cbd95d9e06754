/*
 * Wraps one public, reassignable TCreateRoleParamIn reference, which stays null unless given.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class CreateRoleParamInHolder {
    public CreateRoleParamInHolder() {
    }

    public CreateRoleParamInHolder(TCreateRoleParamIn value) {
        this.value = value;
    }

    public TCreateRoleParamIn value;
}
