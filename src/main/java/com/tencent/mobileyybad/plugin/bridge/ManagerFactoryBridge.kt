/*
 * A single factory call that yields the plugin's ManagerBridge.
 */
package com.tencent.mobileyybad.plugin.bridge

/**
 * 插件侧广告管理器工厂，无参构造，由宿主按类名实例化
 */
interface ManagerFactoryBridge {
    fun create(): ManagerBridge
}
