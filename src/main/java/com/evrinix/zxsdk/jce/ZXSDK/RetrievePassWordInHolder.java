/*
 * Mutable wrapper that carries one TRetrievePassWordParamIn in its public field, which stays null
 * until assigned.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 找回密码 入参
 */
public final class RetrievePassWordInHolder
{

    public RetrievePassWordInHolder()
    {
    }

    public RetrievePassWordInHolder(TRetrievePassWordParamIn retrievePassWordIn)
    {
        this.retrievePassWordIn = retrievePassWordIn;
    }

    public TRetrievePassWordParamIn retrievePassWordIn;
}
