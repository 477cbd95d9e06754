/*
 * A single factory call that yields the plugin's GlobalSettingBridge.
 */
package com.tencent.mobileyybad.plugin.bridge

/**
 * 插件侧全局设置工厂，无参构造，由宿主按类名实例化
 */
interface GlobalSettingFactoryBridge {
    fun create(): GlobalSettingBridge
}
