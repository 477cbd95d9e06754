// Stand-in for the Cocos engine's activity (com.cocos.lib.CocosActivity): a plain Activity with the
// lifecycle methods the game's activity overrides; it loads no engine.
package com.cocos.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Each override here only calls Activity's own method, whereas the engine's CocosActivity also
 * starts, pauses, resumes and tears down its native engine and surface in these callbacks.
 */
public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }
    @Override
    protected void onStart() { super.onStart(); }
    @Override
    protected void onRestart() { super.onRestart(); }
    @Override
    protected void onResume() { super.onResume(); }
    @Override
    protected void onPause() { super.onPause(); }
    @Override
    protected void onStop() { super.onStop(); }
    @Override
    protected void onDestroy() { super.onDestroy(); }
    @Override
    protected void onNewIntent(Intent intent) { super.onNewIntent(intent); }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) { super.onRestoreInstanceState(savedInstanceState); }
    @Override
    protected void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); }
    @Override
    public void onBackPressed() { super.onBackPressed(); }
    @Override
    public void onConfigurationChanged(Configuration newConfig) { super.onConfigurationChanged(newConfig); }
    @Override
    public void onLowMemory() { super.onLowMemory(); }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
