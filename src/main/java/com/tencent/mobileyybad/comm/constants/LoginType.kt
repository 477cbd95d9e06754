/*
 * Login kinds, each carrying the integer that LoadAdParams.toMap sends.
 */
package com.tencent.mobileyybad.comm.constants

/**
 * 登录类型，取值与 com.zx.sdk.ZxLoadAdParams 的 LOGIN_TYPE_* 一致
 */
enum class LoginType(val value: Int) {
    Other(0),
    WeiXin(1),
    QQ(2)
}
