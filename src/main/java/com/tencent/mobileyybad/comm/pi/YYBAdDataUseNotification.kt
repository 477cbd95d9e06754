/*
 * The host names the int data types it watches and receives the used values keyed by type.
 */
package com.tencent.mobileyybad.comm.pi

/**
 * 数据使用通知：[idList] 为关心的数据类型，使用时回调 [onDataUsed]
 */
interface YYBAdDataUseNotification {
    val idList: List<Int>

    fun onDataUsed(dataSet: Map<Int, String>)
}
