// Stand-in for the remote-config SDK's default network implementation (not served): keeps its context.
package com.tencent.rdelivery.dependencyimpl;

import android.content.Context;

public class HttpsURLConnectionNetwork {
    public final Context context;

    public HttpsURLConnectionNetwork(Context context) {
        this.context = context;
    }
}
