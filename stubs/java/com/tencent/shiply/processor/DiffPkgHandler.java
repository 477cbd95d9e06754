// Stand-in for the diff-upgrade processor's patch handler (not served): only constructed by callers.
package com.tencent.shiply.processor;

public class DiffPkgHandler {
}
