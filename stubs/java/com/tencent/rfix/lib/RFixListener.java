// Stand-in for the hot-fix SDK's listener type (not served): the callers only hand one over.
package com.tencent.rfix.lib;

public interface RFixListener {
}
