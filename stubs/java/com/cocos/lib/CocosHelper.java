// Stand-in for the Cocos engine's helper (com.cocos.lib.CocosHelper): there is no separate game
// thread here, so work for the game thread runs at once on the caller's thread.
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
