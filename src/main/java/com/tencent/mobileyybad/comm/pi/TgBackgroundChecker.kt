/*
 * The host answers two separate queries, one about the background state and one about the front
 * state.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 宿主前后台状态
 */
interface TgBackgroundChecker {
    fun onBackground(): Boolean

    fun onFront(): Boolean
}
