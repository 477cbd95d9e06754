package com.zx.sdk

/**
 * Ad error information
 */
class ZxAdError(
    val errorCode: Int,
    val errorMsg: String
) {
    override fun toString(): String {
        return "ZxAdError(errorCode=$errorCode, errorMsg='$errorMsg')"
    }

    /**
     * All SDK-side codes are negative. Init failures from the underlying ad manager pass its raw
     * errCode instead.
     */
    companion object {
        /** SDK not initialized */
        const val CODE_SDK_NOT_INIT = -1
        /** No ad fill returned */
        const val CODE_NO_AD = -2
        /** Ad load failed */
        const val CODE_LOAD_FAILED = -3
        /** Ad is expired or not valid */
        const val CODE_AD_EXPIRED = -4
        /** Ad is already shown */
        const val CODE_AD_SHOWN = -5
        /** Ad show failed */
        const val CODE_SHOW_FAILED = -6
    }
}
