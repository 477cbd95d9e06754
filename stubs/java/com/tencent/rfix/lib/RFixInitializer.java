// Stand-in for the hot-fix SDK's initializer (not served): sets up the RFix instance and logs through RFixLog.
package com.tencent.rfix.lib;

import com.tencent.rfix.entry.RFixApplicationLike;
import com.tencent.rfix.loader.log.RFixLog;

public class RFixInitializer {
    public static void initialize(RFixApplicationLike applicationLike, RFixParams params, RFixListener listener) {
        RFix rfix = RFix.getInstance();
        rfix.applicationLike = applicationLike;
        rfix.params = params;
        rfix.listener = listener;
        RFixLog.i("RFixInitializer", "initialize appId=" + params.appId);
    }
}
