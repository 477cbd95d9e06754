/*
 * Holds one ad load's user parameters and flattens them into a string-keyed map whose keys match
 * the property names.
 */
package com.tencent.mobileyybad.comm.constants

/**
 * 单次拉取广告的用户参数
 */
class LoadAdParams {
    var uid: String = ""
    var loginType: LoginType = LoginType.Other
    var loginAppId: String = ""
    var loginOpenid: String = ""
}

/**
 * 转为传给插件的 Map，loginType 取其整数值。
 */
fun LoadAdParams.toMap(): Map<String, Any> = mapOf(
    "uid" to uid,
    "loginType" to loginType.value,
    "loginAppId" to loginAppId,
    "loginOpenid" to loginOpenid
)
