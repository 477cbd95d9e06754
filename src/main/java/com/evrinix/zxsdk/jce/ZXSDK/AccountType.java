/*
 * Maps each account type id, 0 to 2, to one shared AccountType instance with a text label. The
 * private constructor registers every instance in _values at index id, and fromId and fromLabel
 * scan that table, returning null when nothing matches.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 账号类型
 */
public final class AccountType
{

    // Fields
    /**
     * 无效的账号类型
     */
    public static final int _idInvalid = 0;
    /**
     * 用户名
     */
    public static final int _idUsername = 1;
    /**
     * 手机号
     */
    public static final int _idPhone = 2;
    
    
    
    /**
     * This must stay declared above the constants, because their constructors fill it during class
     * initialization and a later declaration would leave it null there.
     */
    private static AccountType _values[] = new AccountType[3];
    
    // Constants
    /**
     * 无效的账号类型
     */
    public static final AccountType invalid = new AccountType(0, "ACCOUNTTYPE_INVALID");
    /**
     * 用户名
     */
    public static final AccountType username = new AccountType(1, "ACCOUNTTYPE_USERNAME");
    /**
     * 手机号
     */
    public static final AccountType phone = new AccountType(2, "ACCOUNTTYPE_PHONE");
    
    
    public static AccountType fromId(int id)
    {
        for(int i = 0; i < _values.length; i++)
            if(_values[i].getId() == id)
                return _values[i];
        
        return null;
    }

    public static AccountType fromLabel(String label)
    {
        for(int i = 0; i < _values.length; i++)
            if(_values[i].toString().equals(label))
                return _values[i];
        
        return null;
    }

    private AccountType(int result, String s)
    {
        label = "";
        label = s;
        id = result;
        _values[result] = this;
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
