/*
 * Holds shared string keys for the tone setting and activity type, plus two integer type values.
 */
package com.evrinix.duola.utils;

public class AppConstants {

    /**
     * Key of the tone setting.
     */
    public static final String KEY_SETTING_TONE = "setting_key_tone";

    /**
     * key of activityType.
     */
    public static final String KEY_ACTIVITY_TYPE = "activity_type";

    public static final int TYPE_SIXTEEN = 16;
    public static final int TYPE_SEVENTEEN = 17;

}
