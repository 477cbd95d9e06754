/*
 * Turns SDK events into JavaScript calls: each method builds the text of one call, such as
 * ZXSdkHelper.chargeNotify(0), and callGame posts it to the game thread for evaluation.
 */
package com.cocos.game;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import org.json.JSONObject;

/**
 * The way back into the game's JavaScript: each notify is one call on the game's ZXSdkHelper
 * object, evaluated on the engine's game thread.
 */
public class ZXSdkHelper {

    private AppActivity mActivity = null;

    public void initHelper(AppActivity activity) {
        mActivity = activity;
    }

    public void onResume() {
        callGame("onResume()");
    }

    public void onPause() {
        callGame("onPause()");
    }

    public void loginNotify(int code, String uid, String token, String openid, String extra) {
        // JSONObject.quote wraps each string in quotes and escapes it, so a uid that holds a quote
        // or backslash stays one JS string argument; code 0 with uid ab gives
        // loginNotify(0,"ab",...).
        callGame("loginNotify(" + code + "," + JSONObject.quote(uid) + "," + JSONObject.quote(token) + ","
                + JSONObject.quote(openid) + "," + JSONObject.quote(extra) + ")");
    }

    public void chargeNotify(int code) {
        callGame("chargeNotify(" + code + ")");
    }

    public void logoutNotify(int code) {
        callGame("logoutNotify(" + code + ")");
    }

    public void adNotify(int code) {
        callGame("adNotify(" + code + ")");
    }

    private void callGame(final String call) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                // Numeric codes go in as bare numbers, strings already quoted.
                CocosJavascriptJavaBridge.evalString("ZXSdkHelper." + call);
            }
        });
    }
}
