/*
 * Resolves plugin classes by name; callers must handle the null result.
 */
package com.tencent.mobileyybad.plugin

/**
 * 插件类加载器：按全名加载插件中的类，加载不到时返回 null。
 */
interface YYBAdPluginClassLoader {
    fun loadClass(className: String): Class<*>?
}
