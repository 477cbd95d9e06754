// Stand-in for the hot-fix SDK's instance (not served): holds what RFixInitializer set it up with.
package com.tencent.rfix.lib;

import com.tencent.rfix.entry.RFixApplicationLike;

public class RFix {
    private static final RFix INSTANCE = new RFix();

    public RFixApplicationLike applicationLike;
    public RFixParams params;
    public RFixListener listener;

    public static RFix getInstance() {
        return INSTANCE;
    }
}
