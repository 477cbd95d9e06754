package com.evrinix.zxsdk.jce.ZXSDK.cnst;

/**
 * 此接口定义了会话命令名。
 */
public interface SessionCommand {
    /**
     * 固定值'ZXSDKSession'。
     */
    String commandName = "ZXSDKSession";
}
