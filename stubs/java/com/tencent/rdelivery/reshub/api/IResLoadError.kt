// Stand-in for the ResHub SDK (not served): load error (code 0 when none).
package com.tencent.rdelivery.reshub.api

interface IResLoadError {
    val code: Int
    val message: String?
}
