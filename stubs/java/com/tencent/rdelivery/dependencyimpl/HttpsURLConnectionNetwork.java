// Stand-in for the remote-config SDK's default network implementation (not served): only constructed by callers.
package com.tencent.rdelivery.dependencyimpl;

import android.content.Context;

public class HttpsURLConnectionNetwork {
    public HttpsURLConnectionNetwork(Context context) {
    }
}
