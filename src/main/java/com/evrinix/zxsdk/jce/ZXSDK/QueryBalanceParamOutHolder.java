/*
 * Wraps one public, reassignable TQueryBalanceParamOut reference; the no-argument constructor
 * leaves it null.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class QueryBalanceParamOutHolder {
    public QueryBalanceParamOutHolder() {
    }

    public QueryBalanceParamOutHolder(TQueryBalanceParamOut value) {
        this.value = value;
    }

    public TQueryBalanceParamOut value;
}
