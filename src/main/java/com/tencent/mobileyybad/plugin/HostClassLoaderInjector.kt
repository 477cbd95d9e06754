/*
 * Lets the host app's class loader find plugin classes. It loads the plugin apk into a throwaway
 * DexClassLoader, then reads the pathList of both loaders through reflection. It writes a new
 * dexElements array back into the host's pathList, with the plugin's elements ahead of the host's.
 * findField gives reflective access by climbing each class's superclass chain. inject validates
 * the host loader and the apk first, returns false instead of throwing on any failure, and logs
 * the elapsed milliseconds on both outcomes.
 */
package com.tencent.mobileyybad.plugin

import android.content.Context
import android.os.Build
import com.tencent.mobileyybad.comm.log.YYBAdLog
import dalvik.system.DexClassLoader
import java.io.File
import java.lang.reflect.Field

/**
 * 将插件 APK 的 dexElements 注入到宿主 ClassLoader 中，
 * 使宿主 ClassLoader 能够加载插件中的类。
 *
 * 失败时只记录日志并返回 false，不会抛出异常。
 */
object HostClassLoaderInjector {

    private const val TAG = "YYBAd-CLInjector"
    private const val LOG_PREFIX = "Shiply/Inject"

    /**
     * 将 [pluginApk] 的 dexElements 前置到宿主的 `ClassLoader.pathList.dexElements` 中。
     *
     * @return 注入成功返回 true，否则返回 false
     */
    @JvmStatic
    fun inject(context: Context, pluginApk: File): Boolean {
        val t0 = System.currentTimeMillis()
        YYBAdLog.i(
            TAG,
            "$LOG_PREFIX inject: BEGIN [pluginApk=${pluginApk.absolutePath}, " +
                "size=${if (pluginApk.exists()) pluginApk.length() else -1L}B, " +
                "sdkInt=${Build.VERSION.SDK_INT}]",
        )
        // The application context's loader is used, so the change applies to the app-wide loader
        // rather than to the given context's own.
        val hostLoader = context.applicationContext.classLoader ?: run {
            YYBAdLog.e(TAG, "$LOG_PREFIX inject: ABORT - host classLoader is null")
            return false
        }
        // File.length() returns 0 for a missing file, so both checks reject it before any
        // directory is created or dex is loaded.
        if (!pluginApk.exists() || pluginApk.length() <= 0) {
            YYBAdLog.e(
                TAG,
                "$LOG_PREFIX inject: ABORT - invalid pluginApk=$pluginApk " +
                    "(exists=${pluginApk.exists()}, size=${pluginApk.length()})",
            )
            return false
        }
        return try {
            // This directory name differs from the one DefaultDexPluginClassLoader uses, so the
            // two paths keep separate optimized output.
            val optDir = context.applicationContext
                .getDir("yyb_ad_plugin_dex_inject", Context.MODE_PRIVATE)
                .absolutePath
            YYBAdLog.d(TAG, "$LOG_PREFIX inject: optDir=$optDir")
            // With the host as parent, this loader serves only to produce a pathList whose
            // dexElements were built from the plugin apk.
            val pluginLoader = DexClassLoader(
                pluginApk.absolutePath,
                optDir,
                null,
                hostLoader,
            )

            // The Field is found on the host loader's class and then read from the plugin loader.
            // If the plugin loader is not an instance of the declaring class, get throws and the
            // catch returns false.
            val pathListField = findField(hostLoader.javaClass, "pathList")
            val hostPathList = pathListField.get(hostLoader)
                ?: throw IllegalStateException("host pathList is null")
            val pluginPathList = pathListField.get(pluginLoader)
                ?: throw IllegalStateException("plugin pathList is null")

            val dexElementsField = findField(hostPathList.javaClass, "dexElements")
            // Each cast throws ClassCastException if the field does not hold an object array,
            // which also ends in the catch.
            val hostDexElements = dexElementsField.get(hostPathList) as Array<*>
            val pluginDexElements = dexElementsField.get(pluginPathList) as Array<*>

            // rebuild merged array — plugin first, host after, so plugin classes are found first
            val componentType = hostDexElements.javaClass.componentType
                ?: throw IllegalStateException("dexElements has no componentType")
            // For example, 1 plugin element and 3 host elements give a 4-slot array, with the
            // plugin at index 0 and the host at 1 to 3.
            val merged = java.lang.reflect.Array.newInstance(
                componentType,
                hostDexElements.size + pluginDexElements.size,
            )
            System.arraycopy(pluginDexElements, 0, merged, 0, pluginDexElements.size)
            System.arraycopy(hostDexElements, 0, merged, pluginDexElements.size, hostDexElements.size)

            // This is the only write to the host loader, so any failure before it leaves the host
            // loader as it was. Calling inject again prepends the plugin elements once more,
            // because nothing checks for ones already present.
            dexElementsField.set(hostPathList, merged)
            val elapsed = System.currentTimeMillis() - t0
            YYBAdLog.i(
                TAG,
                "$LOG_PREFIX inject: OK in ${elapsed}ms " +
                    "[pluginDex=${pluginDexElements.size}, hostDex=${hostDexElements.size}, " +
                    "merged=${java.lang.reflect.Array.getLength(merged)}, " +
                    "host=${hostLoader.javaClass.simpleName}]",
            )
            true
        } catch (t: Throwable) {
            // Reflection errors, failed casts and the IllegalStateExceptions above all end here
            // and map to false.
            val elapsed = System.currentTimeMillis() - t0
            YYBAdLog.e(
                TAG,
                "$LOG_PREFIX inject: FAIL in ${elapsed}ms",
                t,
            )
            false
        }
    }

    /**
     * 沿父类链向上查找指定名称的字段，并将其设为可访问。
     */
    private fun findField(clazz: Class<*>, name: String): Field {
        // getDeclaredField sees only fields declared on that exact class. The loop therefore
        // climbs until a match or until superclass becomes null, then throws.
        var current: Class<*>? = clazz
        while (current != null) {
            try {
                val f = current.getDeclaredField(name)
                f.isAccessible = true
                return f
            } catch (e: NoSuchFieldException) {
                current = current.superclass
            }
        }
        throw NoSuchFieldException("field '$name' not found in class hierarchy of $clazz")
    }
}
