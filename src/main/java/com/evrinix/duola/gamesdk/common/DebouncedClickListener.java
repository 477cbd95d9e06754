/*
 * Drops clicks that arrive within 800 ms of the previous click and passes the others to
 * onSafeClick.
 */
package com.evrinix.duola.gamesdk.common;

import android.view.View;

/**
 * 防抖点击监听
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so every instance of every subclass shares one timestamp.
     */
    public static long lastClickTime;

    @Override
    public void onClick(View v) {
        if (isRapidClick()) return;
        onSafeClick(v);
    }

    public boolean isRapidClick() {
        // The timestamp is updated even for a dropped click, so a steady burst of taps keeps being
        // dropped.
        boolean rapid = (System.currentTimeMillis() - lastClickTime) < 800;
        lastClickTime = System.currentTimeMillis();
        return rapid;
    }

    /**
     * 安全点击处理
     */
   public abstract void onSafeClick(View v);
}
