/*
 * Mutable wrapper that carries one TSessionData in a public field, null until set.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 会话数据
 */
public final class SessionDataHolder
{

    public SessionDataHolder()
    {
    }

    public SessionDataHolder(TSessionData sessionData)
    {
        this.sessionData = sessionData;
    }

    public TSessionData sessionData;
}
