package com.evrinix.zxsdk.jce.ZXSDK.cnst;

/**
 * 此接口定义了用户信息命令名。
 */
public interface ProfileCommand {
    /**
     * 固定值'Profile'。
     */
    String commandName = "Profile";
}
