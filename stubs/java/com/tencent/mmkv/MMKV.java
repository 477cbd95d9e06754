// Stand-in for MMKV's key-value store entry point (its aar needs a native library that can't load here):
// initialize only prepares the store's root directory under the app's files dir, as the real call does.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    /**
     * Unlike MMKV, this loads no native library and only creates the directory.
     */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
