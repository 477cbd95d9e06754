package com.evrinix.zxsdk.jce.ZXSDK.cnst;

/**
 * 此接口定义了心跳间隔。
 */
public interface HeartBeatTiming {
    /**
     * 心跳间隔值。
     */
    int intervalSeconds = 60;
}
