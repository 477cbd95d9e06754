package com.evrinix.zxsdk.jce.ZXSDK.cnst;

/**
 * 此接口定义了手机号绑定命令名。
 */
public interface PhoneBindCommand {
    /**
     * 固定值'PhoneBind'。
     */
    String commandName = "PhoneBind";
}
