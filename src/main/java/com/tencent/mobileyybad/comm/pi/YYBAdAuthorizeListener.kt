/*
 * The host runs authorization and answers through AuthCallBack, either with a JSONObject or with a
 * failure.
 */
package com.tencent.mobileyybad.comm.pi

import org.json.JSONObject

/**
 * 宿主授权：完成后以授权信息回调 [AuthCallBack.onSuccess]，否则 [AuthCallBack.onFailed]
 */
interface YYBAdAuthorizeListener {
    fun authorize(callBack: AuthCallBack)

    interface AuthCallBack {
        fun onSuccess(authInfo: JSONObject)

        fun onFailed()
    }
}
