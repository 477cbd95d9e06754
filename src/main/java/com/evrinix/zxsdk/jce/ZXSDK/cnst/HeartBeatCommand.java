package com.evrinix.zxsdk.jce.ZXSDK.cnst;

/**
 * 此接口定义了心跳命令名。
 */
public interface HeartBeatCommand {
    /**
     * 固定值'HeartBeat'。
     */
    String commandName = "HeartBeat";
}
