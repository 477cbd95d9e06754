/*
 * Wraps one public, reassignable THeartBeatData reference, null unless supplied.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class HeartBeatDataHolder {
    public HeartBeatDataHolder() {
    }

    public HeartBeatDataHolder(THeartBeatData value) {
        this.value = value;
    }

    public THeartBeatData value;
}
