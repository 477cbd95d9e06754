/*
 * Keeps host device values keyed by int. restoreFrom is the only writer and snapshot hands out an
 * independent copy, both locked on the instance. The LinkedHashMap keeps the order in which the
 * restored map iterated.
 */
package com.tencent.mobileyybad.comm.managers.status

/**
 * 宿主提供的设备信息，按整数 key 存放（110 为 DEVICE_ID）。
 */
class DeviceInfoSetting {

    private val values = LinkedHashMap<Int, String>()

    /** 当前全部取值的副本。 */
    @Synchronized
    fun snapshot(): MutableMap<Int, String> = LinkedHashMap(values)

    /** 用 [map] 的取值替换当前全部取值。 */
    @Synchronized
    fun restoreFrom(map: Map<Int, String>) {
        values.clear()
        values.putAll(map)
    }
}
