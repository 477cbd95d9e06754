/*
 * A single factory call that yields the plugin's ProductConfigBridge.
 */
package com.tencent.mobileyybad.plugin.bridge

/**
 * 插件侧产品配置工厂，无参构造，由宿主按类名实例化
 */
interface ProductConfigFactoryBridge {
    fun create(): ProductConfigBridge
}
