// Stand-in for the remote-config SDK's default log (not served): writes to android.util.Log.
package com.tencent.rdelivery.dependencyimpl;

import android.util.Log;

import com.tencent.raft.standard.log.IRLog;

public class SystemLog implements IRLog {
    @Override public void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    @Override public void v(String tag, String msg, Throwable t) { Log.v(tag, msg, t); }
    @Override public void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    @Override public void d(String tag, String msg, Throwable t) { Log.d(tag, msg, t); }
    @Override public void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    @Override public void i(String tag, String msg, Throwable t) { Log.i(tag, msg, t); }
    @Override public void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    @Override public void w(String tag, String msg, Throwable t) { Log.w(tag, msg, t); }
    @Override public void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    @Override public void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
