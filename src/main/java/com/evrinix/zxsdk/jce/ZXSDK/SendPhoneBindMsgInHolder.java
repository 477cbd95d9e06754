/*
 * Mutable wrapper that carries one TSendPhoneBindMsgParamIn in its public field, which stays null
 * until assigned.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 发送手机绑定消息 入参
 */
public final class SendPhoneBindMsgInHolder
{

    public SendPhoneBindMsgInHolder()
    {
    }

    public SendPhoneBindMsgInHolder(TSendPhoneBindMsgParamIn sendPhoneBindMsgIn)
    {
        this.sendPhoneBindMsgIn = sendPhoneBindMsgIn;
    }

    public TSendPhoneBindMsgParamIn sendPhoneBindMsgIn;
}
