/*
 * Defines the fourteen command types, ids 1 to 14, as shared CmdType instances each paired with a
 * label string. Class initialization builds each constant in turn, and its constructor stores it
 * at _values[id - 1], so the table is full before any lookup runs. fromId and fromLabel walk that
 * table in order and return the first match or null; getId and toString expose the two values
 * those lookups compare.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 命令类型
 */
public final class CmdType
{

    // Fields
    /**
     * 登录
     */
    public static final int _idLogin = 1;
    /**
     * 注册
     */
    public static final int _idRegistry = 2;
    /**
     * SDK初始化
     */
    public static final int _idInitSdk = 3;
    /**
     * 发送手机绑定消息
     */
    public static final int _idSendPhoneBindMsg = 4;
    /**
     * 手机绑定验证
     */
    public static final int _idPhoneBindVerify = 5;
    /**
     * 查询余额
     */
    public static final int _idQueryBalance = 6;
    /**
     * 创建角色
     */
    public static final int _idCreateRole = 7;
    /**
     * 发送修改手机消息
     */
    public static final int _idSendPhoneModMsg = 8;
    /**
     * 用户修改手机
     */
    public static final int _idUserModPhone = 9;
    /**
     * 修改密码
     */
    public static final int _idChangePassword = 10;
    /**
     * 找回密码
     */
    public static final int _idRetrievePassword = 11;
    /**
     * 查询充值历史
     */
    public static final int _idQueryPayHistory = 12;
    /**
     * 用户实名认证
     */
    public static final int _idCertification = 13;
    /**
     * 上报时间
     */
    public static final int _idReportTime = 14;
    
    
    /**
     * The length must equal the number of constants, since each id from 1 to 14 lands at index id
     * - 1; a constant with id 15 would throw ArrayIndexOutOfBoundsException while the class
     * initializes. It sits above the constants because their constructors write into it.
     */
    private static CmdType _values[] = new CmdType[14];
    
    // Constants
    /**
     * 登录
     */
    public static final CmdType login = new CmdType(1, "CMD_DO_LOGIN");
    /**
     * 注册
     */
    public static final CmdType registry = new CmdType(2, "CMD_DO_REGISTRY");
    /**
     * SDK初始化
     */
    public static final CmdType initSdk = new CmdType(3, "CMD_INIT_SDK");
    /**
     * 发送手机绑定消息
     */
    public static final CmdType sendPhoneBindMsg = new CmdType(4, "CMD_SEND_PHONE_BIND_MSG");
    /**
     * 手机绑定验证
     */
    public static final CmdType phoneBindVerify = new CmdType(5, "CMD_PHONE_BIND_VERIFY");
    /**
     * 查询余额
     */
    public static final CmdType queryBalance = new CmdType(6, "CMD_QUERY_BALANCE");
    /**
     * 创建角色
     */
    public static final CmdType createRole = new CmdType(7, "CMD_CREATE_ROLE");
    /**
     * 发送修改手机消息
     */
    public static final CmdType sendPhoneModMsg = new CmdType(8, "CMD_SEND_PHONE_MOD_MSG");
    /**
     * 用户修改手机
     */
    public static final CmdType userModPhone = new CmdType(9, "CMD_USER_MOD_PHONE");
    /**
     * 修改密码
     */
    public static final CmdType changePassword = new CmdType(10, "CMD_CHANGE_PASSWORD");
    /**
     * 找回密码
     */
    public static final CmdType retrievePassword = new CmdType(11, "CMD_RETRIEVE_PASSWORD");
    /**
     * 查询充值历史
     */
    public static final CmdType queryPayHistory = new CmdType(12, "CMD_QUERY_PAY_HISTORY");
    /**
     * 用户实名认证
     */
    public static final CmdType certification = new CmdType(13, "CMD_CERTIFICATION");
    /**
     * 上报时间
     */
    public static final CmdType reportTime = new CmdType(14, "CMD_REPORT_TIME");
    
    
    public static CmdType fromId(int id)
    {
        // Linear scan over all 14 slots: fromId(14) checks indexes 0 to 13 and returns reportTime
        // from the last one, while fromId(0) or any id outside 1 to 14 returns null.
        for(int i = 0; i < _values.length; i++)
            if(_values[i].getId() == id)
                return _values[i];
        
        return null;
    }

    public static CmdType fromLabel(String label)
    {
        // Matching is exact and case-sensitive on the label, so fromLabel("CMD_DO_LOGIN") gives
        // login while "cmd_do_login" or null gives null.
        for(int i = 0; i < _values.length; i++)
            if(_values[i].toString().equals(label))
                return _values[i];
        
        return null;
    }

    private CmdType(int result, String s)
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
