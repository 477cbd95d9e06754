/*
 * Plain serializable holder of the five order fields. PhoneCardActivity fills every one of them as
 * a string and encodes the object with fastjson before encrypting it, so the getter names set the
 * JSON keys; getAppid, for example, gives appid.
 */
package com.evrinix.bean;

import java.io.Serializable;

/**
 * 订单请求信息，以 JSON 加密后发给 SDK 服务器的 getorder
 */
public class TOrderInfo implements Serializable {

    /**
     * Fixed, so serialized copies stay readable when the class changes in compatible ways.
     */
    private static final long serialVersionUID = 4210577461250918201L;

    private String appid;
    private String openid;
    private String token;
    //金额（元）
    private String amount;
    //支付方式
    private String type;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
