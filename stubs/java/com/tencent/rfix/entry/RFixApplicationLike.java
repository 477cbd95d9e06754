// Stand-in for the hot-fix SDK's application delegate (not served): the host's Application it stands for.
package com.tencent.rfix.entry;

import android.app.Application;

public class RFixApplicationLike {
    public RFixApplicationLike(Application application) {
    }
}
