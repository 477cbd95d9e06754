/*
 * Mutable wrapper that carries one TUserModPhoneParamIn in its public field, null until assigned.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 用户修改手机 入参
 */
public final class UserModPhoneInHolder
{

    public UserModPhoneInHolder()
    {
    }

    public UserModPhoneInHolder(TUserModPhoneParamIn userModPhoneIn)
    {
        this.userModPhoneIn = userModPhoneIn;
    }

    public TUserModPhoneParamIn userModPhoneIn;
}
