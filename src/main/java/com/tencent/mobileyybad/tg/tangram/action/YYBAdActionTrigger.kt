/*
 * Wraps a function from a type code to optional JSON text. getDeviceInfo turns that text into a
 * JSONObject and returns null when the function gives nothing or the text does not parse, logging
 * the parse failure.
 */
package com.tencent.mobileyybad.tg.tangram.action

import com.tencent.mobileyybad.comm.log.YYBAdLog
import org.json.JSONObject

/**
 * 广告触发器，包装插件 ManagerBridge.getActionTrigger() 返回的函数
 */
class YYBAdActionTrigger(private val trigger: (Int) -> String?) {

    /** 取设备信息；插件无结果或结果不是 JSON 时返回 null。 */
    fun getDeviceInfo(type: Int): JSONObject? {
        val json = trigger(type) ?: return null
        return try {
            JSONObject(json)
        } catch (e: Throwable) {
            YYBAdLog.e("YYBAdActionTrigger", "getDeviceInfo parse failed", e)
            null
        }
    }
}
