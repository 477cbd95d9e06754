// Stand-in for the hot-fix SDK's log switch (not served): forwards to the implementation set, else android.util.Log.
package com.tencent.rfix.loader.log;

import android.util.Log;

public class RFixLog {
    public interface ILog {
        void d(String tag, String msg);
        void i(String tag, String msg);
        void w(String tag, String msg);
        void e(String tag, String msg, Throwable t);
    }

    private static ILog impl;

    public static void setLogImpl(ILog logImpl) {
        impl = logImpl;
    }

    public static void i(String tag, String msg) {
        if (impl != null) impl.i(tag, msg);
        else Log.i(tag, msg);
    }
}
