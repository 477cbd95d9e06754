/*
 * inject runs three steps in order. extractLibs copies one ABI's .so files into a private
 * directory, findField reaches the host loader's pathList, and addNativePath is called on it with
 * that directory. The count check comes first, so an APK with no matching libraries leaves the
 * loader untouched.
 */
package com.tencent.mobileyybad.plugin

import android.content.Context
import android.os.Build
import com.tencent.mobileyybad.comm.log.YYBAdLog
import java.io.File
import java.util.zip.ZipFile

/**
 * 把插件 APK 中本机 ABI 的 so 解压到宿主私有目录，并把该目录追加到宿主
 * `ClassLoader.pathList` 的 native library 搜索路径，使 System.loadLibrary 能命中插件 so。
 *
 * 失败时只记录日志并返回 false，不会抛出异常。
 */
object HostNativeLibraryInjector {

    private const val TAG = "YYBAd-NativeInjector"
    private const val LOG_PREFIX = "Shiply/Native"

    @JvmStatic
    fun inject(context: Context, pluginApk: File): Boolean {
        return try {
            val libDir = context.applicationContext.getDir("yyb_ad_plugin_lib", Context.MODE_PRIVATE)
            val count = extractLibs(pluginApk, libDir)
            if (count == 0) {
                YYBAdLog.w(TAG, "$LOG_PREFIX inject: no native library for ${Build.SUPPORTED_ABIS.toList()} in $pluginApk")
                return false
            }
            val hostLoader = context.applicationContext.classLoader
            // pathList may be declared on a superclass of the loader's runtime class, hence the
            // search up the hierarchy.
            val pathList = findField(hostLoader.javaClass, "pathList").get(hostLoader)
                ?: throw IllegalStateException("host pathList is null")
            // The method is found by name at runtime. If it or the field is missing, the exception
            // lands in the catch below and inject returns false.
            pathList.javaClass.getMethod("addNativePath", Collection::class.java)
                .invoke(pathList, listOf(libDir.absolutePath))
            YYBAdLog.i(TAG, "$LOG_PREFIX inject: OK [libs=$count, dir=${libDir.absolutePath}]")
            true
        } catch (t: Throwable) {
            YYBAdLog.e(TAG, "$LOG_PREFIX inject: FAIL", t)
            false
        }
    }

    /** 解压首个 APK 内含的受支持 ABI 下的 so，返回解压个数。 */
    private fun extractLibs(apk: File, dir: File): Int {
        ZipFile(apk).use { zip ->
            for (abi in Build.SUPPORTED_ABIS) {
                // Take SUPPORTED_ABIS [arm64-v8a, armeabi-v7a] and an APK holding only
                // lib/armeabi-v7a/libfoo.so: the first ABI finds nothing and the second extracts
                // one file.
                val entries = zip.entries().asSequence()
                    .filter { !it.isDirectory && it.name.startsWith("lib/$abi/") && it.name.endsWith(".so") }
                    .toList()
                if (entries.isEmpty()) continue
                for (entry in entries) {
                    zip.getInputStream(entry).use { input ->
                        File(dir, entry.name.substringAfterLast('/')).outputStream().use { input.copyTo(it) }
                    }
                }
                // Only the first ABI with entries is used; files for lower-preference ABIs are
                // never mixed in.
                return entries.size
            }
        }
        return 0
    }

    private fun findField(clazz: Class<*>, name: String): java.lang.reflect.Field {
        var current: Class<*>? = clazz
        while (current != null) {
            try {
                return current.getDeclaredField(name).also { it.isAccessible = true }
            } catch (e: NoSuchFieldException) {
                current = current.superclass
            }
        }
        throw NoSuchFieldException("field '$name' not found in class hierarchy of $clazz")
    }
}
