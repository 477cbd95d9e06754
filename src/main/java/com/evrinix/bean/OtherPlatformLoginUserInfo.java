/*
 * Serializable holder of a third-party login's user data: platform type, name, sex and avatar,
 * each with a plain getter and setter and no checks.
 */
package com.evrinix.bean;

import java.io.Serializable;

/**
 * 第三方平台登录的用户信息
 */
public class OtherPlatformLoginUserInfo implements Serializable {

    /**
     * Fixed, so saved forms stay readable while the class changes in compatible ways.
     */
    private static final long serialVersionUID = -2957236151207413380L;

    //平台类型
    private int platfromType;
    private String name;
    private int sex;
    private String avatar;

    public int getPlatfromType() {
        return platfromType;
    }

    public void setPlatfromType(int platfromType) {
        this.platfromType = platfromType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
