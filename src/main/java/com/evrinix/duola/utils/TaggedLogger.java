/*
 * Wraps android.util.Log with a tag for each instance and one static level shared by all of them.
 * A message is written only when level is at or below its method's severity, so raising level
 * silences the lower methods in every logger.
 */
package com.evrinix.duola.utils;

import android.util.Log;

public class TaggedLogger {
    public static int LEVEL_DEBUG = 0;
    public static int LEVEL_INFO = 1;
    public static int LEVEL_WARN = 2;
    public static int LEVEL_ERROR = 3;
    public static int LEVEL_NONE = 4;

    private String tag = "duola";
    public static int level = LEVEL_DEBUG;

    public static TaggedLogger forClass(Class clz){
        return forTag(clz.getSimpleName());
    }

    public static TaggedLogger forTag(String tag){
        TaggedLogger log = new TaggedLogger();
        log.tag = tag;
        return log;
    }

    public static void setLevel(int i){
        // Clamps the level into the DEBUG to ERROR range, so 7 becomes 3 and -2 becomes 0.
        if(i > LEVEL_ERROR){
            level = LEVEL_ERROR;
        }
        else if(i < LEVEL_DEBUG){
            level = LEVEL_DEBUG;
        }
        else{
            level = i;
        }
    }

    public void debug(String msg){
        if(level <= LEVEL_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public void info(String msg){
        if(level <= LEVEL_INFO) {
            Log.i(tag, msg);
        }
    }

    public void warn(String msg){
        if(level <= LEVEL_WARN) {
            Log.w(tag, msg);
        }
    }

    public void error(String msg){
        if(level <= LEVEL_ERROR) {
            Log.e(tag, msg);
        }
    }

}
