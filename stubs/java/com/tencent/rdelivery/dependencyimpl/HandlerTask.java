// Stand-in for the remote-config SDK's main-thread task runner (not served): only constructed by callers.
package com.tencent.rdelivery.dependencyimpl;

public class HandlerTask {
}
