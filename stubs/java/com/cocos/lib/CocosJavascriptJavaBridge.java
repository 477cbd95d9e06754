// Stand-in for the Cocos engine's way back into the game's JavaScript
// (com.cocos.lib.CocosJavascriptJavaBridge.evalString): no script engine runs here, so each script
// is printed and kept in order for whoever drives the app.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

public class CocosJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();

    public static int evalString(String value) {
        System.out.println("[game] " + value);
        synchronized (evaluated) {
            evaluated.add(value);
        }
        return 0;
    }
}
