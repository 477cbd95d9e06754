/*
 * Wraps one public, reassignable TQueryPayHistoryParamOut reference; the no-argument constructor
 * leaves it null.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class QueryPayHistoryParamOutHolder {
    public QueryPayHistoryParamOutHolder() {
    }

    public QueryPayHistoryParamOutHolder(TQueryPayHistoryParamOut value) {
        this.value = value;
    }

    public TQueryPayHistoryParamOut value;
}
