// Stand-in for the raft SDK's log interface (not served); the host supplies the implementation.
package com.tencent.raft.standard.log;

public interface IRLog {
    /** Verbose lines go to the debug level unless the implementation has its own. */
    default void v(String tag, String msg) { d(tag, msg); }

    default void v(String tag, String msg, Throwable t) { d(tag, msg, t); }

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable t);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable t);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable t);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable t);
}
