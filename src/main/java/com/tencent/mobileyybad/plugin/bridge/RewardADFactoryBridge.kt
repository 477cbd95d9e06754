/*
 * Creates one reward ad for an app id and position id, wired to the given listener.
 */
package com.tencent.mobileyybad.plugin.bridge

import android.content.Context

/**
 * 插件侧激励广告工厂，无参构造，由宿主按类名实例化
 */
interface RewardADFactoryBridge {
    fun create(context: Context, appId: String, posId: String, listener: RewardListenerBridge): RewardADBridge
}
