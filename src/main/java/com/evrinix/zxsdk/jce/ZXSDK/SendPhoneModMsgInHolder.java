/*
 * Mutable wrapper that carries one TSendPhoneModMsgParamIn in its public field, which stays null
 * until assigned.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 发送修改手机消息 入参
 */
public final class SendPhoneModMsgInHolder
{

    public SendPhoneModMsgInHolder()
    {
    }

    public SendPhoneModMsgInHolder(TSendPhoneModMsgParamIn sendPhoneModMsgIn)
    {
        this.sendPhoneModMsgIn = sendPhoneModMsgIn;
    }

    public TSendPhoneModMsgParamIn sendPhoneModMsgIn;
}
