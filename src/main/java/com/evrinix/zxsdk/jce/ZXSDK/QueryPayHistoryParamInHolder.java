/*
 * Wraps one public, reassignable TQueryPayHistoryParamIn reference; the no-argument constructor
 * leaves it null.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class QueryPayHistoryParamInHolder {
    public QueryPayHistoryParamInHolder() {
    }

    public QueryPayHistoryParamInHolder(TQueryPayHistoryParamIn value) {
        this.value = value;
    }

    public TQueryPayHistoryParamIn value;
}
