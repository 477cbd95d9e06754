/*
 * Thirteen event kinds as typesafe-enum objects. Each constant pairs an int code with its own name
 * and registers itself in __T while it is built, and fromValue and fromName scan that array. The
 * constructor is private, so these are the only instances and they can be compared with ==. The
 * matching int constants serve where a plain number is needed, such as a switch.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * Event kinds with values 1 to 13, one per constant.
 */
public final class Event {
    /**
     * The int codes must stay unique, since fromValue returns the first object whose value
     * matches.
     */
    public static final int _Event_User_PhoneBindSendMsg = 1;
    public static final int _Event_User_PhoneBindVerify = 2;
    public static final int _Event_User_Registry = 3;
    public static final int _Event_User_Login = 4;
    public static final int _Event_User_CreateRole = 5;
    public static final int _Event_ShellMoney_Pay = 6;
    public static final int _Event_ShellMoney_Charge = 7;
    public static final int _Event_User_PhoneModSendMsg = 8;
    public static final int _Event_User_ModPhone = 9;
    public static final int _Event_User_ChangePassword = 10;
    public static final int _Event_User_RetrievePassWord = 11;
    public static final int _Event_User_Certification = 12;
    public static final int _Event_User_Report_Time = 13;

    /**
     * Stored in declaration order rather than by value, so value 13 never indexes the 13-slot
     * array.
     */
    private Event(int value, String name) {
        this.name = name;
        this.value = value;
        // values start at 1, so entries are stored in declaration order
        this.__T[size++] = this;
    }

    /**
     * Linear scan. An unknown value such as 0 returns null.
     */
    public static Event fromValue(int value) {
        // fromValue(13) reaches the last slot after twelve misses. The loop reads __T[i].value()
        // without a null check, so every slot must be filled.
        for(int i = 0; i < __T.length; i++) {
            if(__T[i].value() == value)
                return __T[i];
        }

        return null;
    }

    /**
     * Names must match the constant names exactly, for example "Event_User_Login". A null or
     * unknown name returns null.
     */
    public static Event fromName(String name) {
        for(int i = 0; i < __T.length; i++) {
            if(__T[i].toString().equals(name))
                return __T[i];
        }

        return null;
    }

    public int value() {
        return value;
    }

    /**
     * fromName compares against this text, so it must stay equal to the name passed to the
     * constructor.
     */
    public String toString() {
        return name;
    }

    private String name = new String();
    private int value;
    /**
     * Length 13 must match the number of constants. A new event needs a larger array, or the
     * constructor throws.
     */
    private static Event __T[] = new Event[13];
    /**
     * Next free slot. It ends at 13 once all constants are built.
     */
    private static int size;

    /**
     * These objects must stay below __T and size. Static fields initialise in text order, and
     * moving them up would run the constructor while __T is still null.
     */
    public static final Event Event_User_PhoneBindSendMsg = new Event(_Event_User_PhoneBindSendMsg, "Event_User_PhoneBindSendMsg");
    public static final Event Event_User_PhoneBindVerify = new Event(_Event_User_PhoneBindVerify, "Event_User_PhoneBindVerify");
    public static final Event Event_User_Registry = new Event(_Event_User_Registry, "Event_User_Registry");
    public static final Event Event_User_Login = new Event(_Event_User_Login, "Event_User_Login");
    public static final Event Event_User_CreateRole = new Event(_Event_User_CreateRole, "Event_User_CreateRole");
    public static final Event Event_ShellMoney_Pay = new Event(_Event_ShellMoney_Pay, "Event_ShellMoney_Pay");
    public static final Event Event_ShellMoney_Charge = new Event(_Event_ShellMoney_Charge, "Event_ShellMoney_Charge");
    public static final Event Event_User_PhoneModSendMsg = new Event(_Event_User_PhoneModSendMsg, "Event_User_PhoneModSendMsg");
    public static final Event Event_User_ModPhone = new Event(_Event_User_ModPhone, "Event_User_ModPhone");
    public static final Event Event_User_ChangePassword = new Event(_Event_User_ChangePassword, "Event_User_ChangePassword");
    public static final Event Event_User_RetrievePassWord = new Event(_Event_User_RetrievePassWord, "Event_User_RetrievePassWord");
    public static final Event Event_User_Certification = new Event(_Event_User_Certification, "Event_User_Certification");
    public static final Event Event_User_Report_Time = new Event(_Event_User_Report_Time, "Event_User_Report_Time");
}
