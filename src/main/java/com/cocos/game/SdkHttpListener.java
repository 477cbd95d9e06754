/*
 * Callback pair for SdkHttpTask: one for a finished request, one for a cancelled one.
 */
package com.cocos.game;

public interface SdkHttpListener {
    /** The reply body, or null when the request failed. Called on the main thread. */
    void onResponse(String response);

    void onCancelled();
}
