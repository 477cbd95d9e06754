package com.zx.sdk

/**
 * Per-ad-request parameters
 */
class ZxLoadAdParams private constructor(
    val uid: String,
    val loginType: Int,
    val loginAppId: String,
    val loginOpenid: String
) {
    /**
     * Defaults are empty strings and LOGIN_TYPE_OTHER. build() does not check that loginType is
     * one of the three constants.
     */
    class Builder {
        private var uid: String = ""
        private var loginType: Int = 0
        private var loginAppId: String = ""
        private var loginOpenid: String = ""

        /**
         * User ID of the user who initiated the ad request
         */
        fun setUid(uid: String) = apply { this.uid = uid }

        /**
         * Login type
         * 0: Other, 1: WeChat, 2: QQ
         */
        fun setLoginType(loginType: Int) = apply { this.loginType = loginType }

        /**
         * Login app ID
         */
        fun setLoginAppId(loginAppId: String) = apply { this.loginAppId = loginAppId }

        /**
         * QQ or WeChat openid
         */
        fun setLoginOpenid(loginOpenid: String) = apply { this.loginOpenid = loginOpenid }

        fun build() = ZxLoadAdParams(uid, loginType, loginAppId, loginOpenid)
    }

    /**
     * These match the values listed for setLoginType.
     */
    companion object {
        const val LOGIN_TYPE_OTHER = 0
        const val LOGIN_TYPE_WEIXIN = 1
        const val LOGIN_TYPE_QQ = 2
    }
}
