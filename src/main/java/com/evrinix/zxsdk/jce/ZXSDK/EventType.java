/*
 * Defines two event types, ids 1 and 2, as shared EventType instances with labels. Each
 * constructor stores its instance at _values[id - 1], and fromId and fromLabel scan that table,
 * returning null when no id or label matches.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 事件类型
 */
public final class EventType
{

    // Fields
    /**
     * 用户事件
     */
    public static final int _idEventUser = 1;
    /**
     * 贝壳事件
     */
    public static final int _idEventShellMoney = 2;
    
    
    
    private static EventType _values[] = new EventType[2];
    
    // Constants
    /**
     * 用户事件
     */
    public static final EventType eventUser = new EventType(1, "Event_User");
    /**
     * 贝壳事件
     */
    public static final EventType eventShellMoney = new EventType(2, "Event_Shell_Money");
    
    
    /**
     * fromId(2) checks slot 0, then slot 1, and returns eventShellMoney; any id other than 1 or 2
     * returns null.
     */
    public static EventType fromId(int id)
    {
        for(int i = 0; i < _values.length; i++)
            if(_values[i].getId() == id)
                return _values[i];
        
        return null;
    }

    public static EventType fromLabel(String label)
    {
        for(int i = 0; i < _values.length; i++)
            if(_values[i].toString().equals(label))
                return _values[i];
        
        return null;
    }

    private EventType(int result, String s)
    {
        label = "";
        label = s;
        id = result;
        // ids start at 1
        _values[result - 1] = this;
    }

    public int getId()
    {
        return id;
    }

    public String toString()
    {
        return label;
    }

    private String label;
    private int id;
}
