/*
 * Defines the single NotifyType constant, code 1, with linear lookups from code or name that
 * return the shared instance or null.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class NotifyType {
    public static final int _Profile = 1;

    private NotifyType(int value, String name) {
        this.name = name;
        this.value = value;
        // values do not start at 0, so entries are stored in declaration order
        this.__T[size++] = this;
    }

    public static NotifyType fromValue(int value) {
        for(int i = 0; i < __T.length; i++) {
            if(__T[i].value() == value)
                return __T[i];
        }

        return null;
    }

    public static NotifyType fromName(String name) {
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
    /**
     * Length must equal the number of constants, since each lookup reads every slot.
     */
    private static NotifyType __T[] = new NotifyType[1];
    /**
     * Next free slot in __T; it has no initializer, so it starts at 0 and each constructor call
     * advances it by one.
     */
    private static int size;

    public static final NotifyType NotifyType_Profile = new NotifyType(_Profile, "NotifyType_Profile");
}
