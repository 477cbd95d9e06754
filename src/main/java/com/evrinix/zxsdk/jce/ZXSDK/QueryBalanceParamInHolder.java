/*
 * Wraps one public, reassignable TQueryBalanceParamIn reference, which stays null unless given.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class QueryBalanceParamInHolder {
    public QueryBalanceParamInHolder() {
    }

    public QueryBalanceParamInHolder(TQueryBalanceParamIn value) {
        this.value = value;
    }

    public TQueryBalanceParamIn value;
}
