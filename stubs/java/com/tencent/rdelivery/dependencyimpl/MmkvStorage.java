// Stand-in for the remote-config SDK's MMKV-backed storage (not served): only its factory is built by callers.
package com.tencent.rdelivery.dependencyimpl;

public class MmkvStorage {
    public static class MmkvStorageFactory {
    }
}
