/*
 * Defines four fixed ModPhoneType instances with int codes 0 to 3 and their names, plus linear
 * lookups from a code or a name back to the shared instance, returning null when nothing matches.
 * The private constructor, called only by the static constants, files each instance in __T, so __T
 * must be initialized above the constants.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 解绑/修改手机号的流程
 */
public final class ModPhoneType {
    public static final int _MODPHONETYPE_BIND = 0;
    public static final int _MODPHONETYPE_UNBIND = 1;
    public static final int _MODPHONETYPE_REGISTRY = 2;
    public static final int _MODPHONETYPE_RETRIEVE = 3;

    private ModPhoneType(int value, String name) {
        this.name = name;
        this.value = value;
        // The code doubles as the array index, so codes must be distinct and within 0 to 3; an
        // out-of-range code throws while the class initializes.
        this.__T[value] = this;
    }

    /**
     * Returns the shared instance, so callers may compare results with ==; for example,
     * fromValue(4) returns null.
     */
    public static ModPhoneType fromValue(int value) {
        for(int i = 0; i < __T.length; i++) {
            if(__T[i].value() == value)
                return __T[i];
        }

        return null;
    }

    public static ModPhoneType fromName(String name) {
        for(int i = 0; i < __T.length; i++) {
            if(__T[i].toString().equals(name))
                return __T[i];
        }

        return null;
    }

    public int value() {
        return value;
    }

    public String toString() {
        return name;
    }

    private String name = new String();
    private int value;
    private static ModPhoneType __T[] = new ModPhoneType[4];

    public static final ModPhoneType MODPHONETYPE_BIND = new ModPhoneType(_MODPHONETYPE_BIND, "MODPHONETYPE_BIND");
    public static final ModPhoneType MODPHONETYPE_UNBIND = new ModPhoneType(_MODPHONETYPE_UNBIND, "MODPHONETYPE_UNBIND");
    public static final ModPhoneType MODPHONETYPE_REGISTRY = new ModPhoneType(_MODPHONETYPE_REGISTRY, "MODPHONETYPE_REGISTRY");
    public static final ModPhoneType MODPHONETYPE_RETRIEVE = new ModPhoneType(_MODPHONETYPE_RETRIEVE, "MODPHONETYPE_RETRIEVE");
}
