package com.zx.sdk

/**
 * SDK initialization result callback
 */
interface ZxInitListener {
    /**
     * Initialization success
     */
    fun onSuccess()

    /**
     * Initialization failed
     * @param errorCode Error code
     * @param errorMsg Error message
     */
    fun onError(errorCode: Int, errorMsg: String)
}
