// Stand-in for the ResHub SDK (not served): load result callback.
package com.tencent.rdelivery.reshub.api

interface IResCallback {
    fun onProgress(progress: Float)

    fun onComplete(isSuccess: Boolean, result: IRes?, error: IResLoadError)
}
