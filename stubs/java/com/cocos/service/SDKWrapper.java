// Stand-in for the Cocos service wrapper (com.cocos.service.SDKWrapper), which forwards the
// activity's lifecycle to the engine's plugin services; none are installed here, so each call is
// kept in order.
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SDKWrapper {
    private static final SDKWrapper sInstance = new SDKWrapper();
    public final List<String> calls = new ArrayList<>();

    public static SDKWrapper shared() { return sInstance; }

    /**
     * Here init only records its name and drops the context, whereas the engine's wrapper keeps
     * the context and hands it on to each installed service.
     */
    public void init(Context context) { calls.add("init"); }
    public void onResume() { calls.add("onResume"); }
    public void onPause() { calls.add("onPause"); }
    public void onDestroy() { calls.add("onDestroy"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
    public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    public void onRestart() { calls.add("onRestart"); }
    public void onStop() { calls.add("onStop"); }
    public void onBackPressed() { calls.add("onBackPressed"); }
    public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
    public void onRestoreInstanceState(Bundle savedInstanceState) { calls.add("onRestoreInstanceState"); }
    public void onSaveInstanceState(Bundle outState) { calls.add("onSaveInstanceState"); }
    public void onStart() { calls.add("onStart"); }
    public void onLowMemory() { calls.add("onLowMemory"); }
}
