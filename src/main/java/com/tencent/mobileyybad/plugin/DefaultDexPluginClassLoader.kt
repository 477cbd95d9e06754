/*
 * Wraps one DexClassLoader that is built once, at construction. It is made from a plugin apk path,
 * an optimized-dex directory, an optional native library path and a parent loader, and the parent
 * falls back to the system class loader when it is null. Every loadClass call goes to that loader,
 * and any Throwable becomes a logged null result. The companion factory uses a private app
 * directory as the optimized directory.
 */
package com.tencent.mobileyybad.plugin

import android.content.Context
import com.tencent.mobileyybad.comm.log.YYBAdLog
import dalvik.system.DexClassLoader
import java.io.File

/**
 * 基于 [DexClassLoader] 的默认 [YYBAdPluginClassLoader] 实现。
 *
 * 用插件 apk 路径构造一个 DexClassLoader，
 * 每一次 [loadClass] 调用都转发给它；加载失败时记录日志并返回 null。
 */
class DefaultDexPluginClassLoader(
    apkPath: String,
    optimizedDirPath: String,
    libSearchPath: String? = null,
    parent: ClassLoader? = DefaultDexPluginClassLoader::class.java.classLoader,
) : YYBAdPluginClassLoader {

    /**
     * The DexClassLoader constructor is not inside a try, so any exception it throws propagates
     * out of this class's constructor. Only later loadClass failures are caught.
     */
    private val dexClassLoader: DexClassLoader =
        DexClassLoader(
            apkPath,
            optimizedDirPath,
            libSearchPath,
            parent ?: ClassLoader.getSystemClassLoader(),
        ).also {
            // The null-parent fallback is recomputed here so that the log names the loader that
            // was actually passed above.
            YYBAdLog.i(
                TAG,
                "$LOG_PREFIX created " +
                    "[apk=$apkPath, optDir=$optimizedDirPath, " +
                    "libDir=${libSearchPath ?: "-"}, " +
                    "parent=${(parent ?: ClassLoader.getSystemClassLoader()).javaClass.simpleName}]",
            )
        }

    /**
     * Catching Throwable covers ClassNotFoundException and also linkage errors, so callers only
     * ever see null and must check for it.
     */
    override fun loadClass(className: String): Class<*>? = try {
        dexClassLoader.loadClass(className)
    } catch (t: Throwable) {
        YYBAdLog.e(
            TAG,
            "$LOG_PREFIX loadClass($className) FAIL: ${t.javaClass.simpleName}: ${t.message}",
        )
        null
    }

    override fun toString(): String = "DefaultDexPluginClassLoader($dexClassLoader)"

    companion object {
        private const val TAG = "YYBAd-DexClassLoader"
        private const val LOG_PREFIX = "Shiply/Loader"

        private const val DEX_OPT_DIR_NAME = "yyb_ad_plugin_dex"

        /**
         * 便捷工厂：从插件 apk 文件构造 DexClassLoader，
         * 使用应用内部 dir 作为优化目录。
         *
         * @param context 应用上下文
         * @param apkFile 插件 apk 文件
         */
        @JvmStatic
        fun create(context: Context, apkFile: File): DefaultDexPluginClassLoader {
            // getDir returns the same named directory on every call, so all loaders made by this
            // factory share one optimized directory.
            val optDir = context.getDir(DEX_OPT_DIR_NAME, Context.MODE_PRIVATE)
            return DefaultDexPluginClassLoader(
                apkPath = apkFile.absolutePath,
                optimizedDirPath = optDir.absolutePath,
                libSearchPath = null,
            )
        }
    }
}
