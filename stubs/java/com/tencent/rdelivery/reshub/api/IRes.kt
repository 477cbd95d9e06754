// Stand-in for the ResHub SDK (not served): a loaded resource.
package com.tencent.rdelivery.reshub.api

interface IRes {
    val resId: String
    val version: Long
    val localPath: String?
}
