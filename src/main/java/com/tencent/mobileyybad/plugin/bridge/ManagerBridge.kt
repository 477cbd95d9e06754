package com.tencent.mobileyybad.plugin.bridge

import android.content.Context

/**
 * 插件侧广告管理器
 */
interface ManagerBridge {
    /** 以 [appId] 初始化插件，结果经 [onSuccess] 或 [onError]（错误码）回调。 */
    fun init(context: Context, appId: String, onSuccess: () -> Unit, onError: (Int) -> Unit)

    /** 广告触发器：按信息类型返回设备信息 JSON 串，取不到时为 null。 */
    fun getActionTrigger(): (Int) -> String?
}
