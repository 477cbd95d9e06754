/*
 * Reports whether a string is null or holds only whitespace once trimmed.
 */
package com.evrinix.duola.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
