/*
 * Wraps one public, reassignable TCertificationParamIn reference; the no-argument constructor
 * leaves it null.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class CertificationParamInHolder {
    public CertificationParamInHolder() {
    }

    public CertificationParamInHolder(TCertificationParamIn value) {
        this.value = value;
    }

    public TCertificationParamIn value;
}
