/*
 * Defines the single NotifySubType constant, code 0, with lookups from code or name back to that
 * shared instance, returning null when nothing matches.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class NotifySubType {
    public static final int _TEMPLATE_ID = 0;

    private NotifySubType(int value, String name) {
        this.name = name;
        this.value = value;
        // The code is used as the array index, so a new constant needs a larger __T and the next
        // unused code.
        this.__T[value] = this;
    }

    public static NotifySubType fromValue(int value) {
        for(int i = 0; i < __T.length; i++) {
            if(__T[i].value() == value)
                return __T[i];
        }

        return null;
    }

    public static NotifySubType fromName(String name) {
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
    private static NotifySubType __T[] = new NotifySubType[1];

    public static final NotifySubType NotifySubType_TemplateId = new NotifySubType(_TEMPLATE_ID, "NotifySubType_TemplateId");
}
