// Stand-in for the ResHub SDK (not served): resource hub instance of one app.
package com.tencent.rdelivery.reshub.api

interface IResHub {
    /** Fetches the newest version of [resId] and answers with its local file. */
    fun loadLatest(resId: String, callback: IResCallback)
}
