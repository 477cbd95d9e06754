/*
 * Wraps one public, reassignable TCertificationParamOut reference; the no-argument constructor
 * leaves it null.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class CertificationParamOutHolder {
    public CertificationParamOutHolder() {
    }

    public CertificationParamOutHolder(TCertificationParamOut value) {
        this.value = value;
    }

    public TCertificationParamOut value;
}
