/*
 * Finds a usable local copy of the plugin APK in a plugin folder under the app's files directory.
 * It tries a saved snapshot first, then a copy taken earlier from the app's assets, and finally
 * extracts that asset again. resolveLatest runs the search and, on the last step, calls
 * tryExtractAssetsBaseline, which writes to a temp file and renames it into place.
 * snapshotAsActive records a chosen plugin file as the snapshot, so the next resolveLatest picks
 * it first. Failures are logged and become a null result or a skipped step rather than exceptions.
 */
package com.tencent.mobileyybad.plugin

import android.content.Context
import com.tencent.mobileyybad.comm.log.YYBAdLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 本地插件多路径解析器。
 *
 * 获取插件 APK 本地文件路径的顺序(均位于 filesDir/yyb_ad_plugin/ 下):
 *  1) active.apk(上一次 snapshot 的副本);
 *  2) yyb_ad_plugin.apk(之前从 assets 复制出的 baseline);
 *  3) assets/yyb_ad_plugin.apk —— 现场复制到插件目录后使用。
 *
 * 日志统一前缀 [LOG_PREFIX]。
 */
object LocalPluginResolver {

    private const val TAG = "YYBAd-LocalResolver"
    private const val LOG_PREFIX = "Shiply/Local"

    /**
     * Public so callers can name the snapshot file; the other names stay private to this object.
     */
    const val ACTIVE_PLUGIN_NAME = "active.apk"
    private const val PLUGIN_DIR_NAME = "yyb_ad_plugin"
    private const val ASSETS_COPY_NAME = "yyb_ad_plugin.apk"

    /**
     * 按顺序查找有效路径。
     *
     * [Context.getFilesDir] 是 `<dataDir>/files`;我们在其下再建一层
     * `yyb_ad_plugin/` 子目录。
     */
    @JvmStatic
    fun resolveLatest(context: Context): File? {
        // The application context keeps the lookup on the app's own files directory whichever
        // context type is passed in.
        val appContext = context.applicationContext
        val plDir = File(appContext.filesDir, PLUGIN_DIR_NAME)
        // 优先 active.apk,其次 assetsCopy,最后 assets baseline。
        val active = File(plDir, ACTIVE_PLUGIN_NAME)
        // A snapshot that exists but is empty or unreadable falls through to the next candidate
        // instead of being returned.
        if (isValid(active)) {
            YYBAdLog.i(TAG,
                "$LOG_PREFIX resolveLatest: hit active.apk [path=${active.absolutePath}, size=${active.length()}B]")
            return active
        }

        val assetsCopy = File(plDir, ASSETS_COPY_NAME)
        if (isValid(assetsCopy)) {
            YYBAdLog.i(TAG,
                "$LOG_PREFIX resolveLatest: hit assetsCopy [path=${assetsCopy.absolutePath}, size=${assetsCopy.length()}B]")
            return assetsCopy
        }

        // Reached on first launch or after both files went missing or empty; on success it leaves
        // yyb_ad_plugin.apk behind, so the next call stops at the second check.
        val assets = tryExtractAssetsBaseline(appContext, plDir)
        if (assets != null && isValid(assets)) {
            YYBAdLog.i(TAG,
                "$LOG_PREFIX resolveLatest: hit assets baseline [path=${assets.absolutePath}, size=${assets.length()}B]")
            return assets
        }

        YYBAdLog.w(TAG,
            "$LOG_PREFIX resolveLatest: NO local plugin available (first install or all paths empty)")
        return null
    }

    /**
     * 把传入的 pluginFile **同步复制**为 `yyb_ad_plugin/active.apk` 快照。
     *
     * 失败只打日志,不抛出。
     */
    @JvmStatic
    fun snapshotAsActive(context: Context, pluginFile: File) {
        if (!isValid(pluginFile)) {
            YYBAdLog.w(TAG,
                "$LOG_PREFIX snapshot: SKIP, source invalid [src=${pluginFile.absolutePath}]")
            return
        }
        // mkdirs returns false when the folder already exists, so its result is ignored; a real
        // failure shows up as an exception from copyFile and is logged below.
        val plDir = File(context.applicationContext.filesDir, PLUGIN_DIR_NAME).apply { mkdirs() }
        val dst = File(plDir, ACTIVE_PLUGIN_NAME)
        // Copying a file onto itself would open and truncate it before reading it, which would
        // leave an empty snapshot. That happens when the caller passes back the active.apk path
        // that resolveLatest returned.
        if (pluginFile.absolutePath == dst.absolutePath) {
            YYBAdLog.d(TAG, "$LOG_PREFIX snapshot: SKIP, same path as active")
            return
        }
        try {
            // An earlier snapshot was left read-only; the owner may write it again for the copy.
            dst.setWritable(true, true)
            copyFile(pluginFile, dst)
            dst.setReadable(true, true)
            // Write access is removed for everyone, which is why the next snapshot has to restore
            // owner write before copying.
            dst.setWritable(false, false)
            YYBAdLog.i(TAG,
                "$LOG_PREFIX snapshot: OK [src=${pluginFile.absolutePath}, " +
                "dst=${dst.absolutePath}, size=${dst.length()}B]")
        } catch (t: Throwable) {
            YYBAdLog.e(TAG, "$LOG_PREFIX snapshot: FAIL", t)
        }
    }

    /** 文件存在、可读且非零即视为有效。 */
    private fun isValid(file: File) = file.exists() && file.canRead() && file.length() > 0

    /**
     * 首次启动兜底:把 assets/yyb_ad_plugin.apk 复制到 plugin 目录后再返回。
     */
    private fun tryExtractAssetsBaseline(appContext: Context, dir: File): File? {
        // The probe open runs before any folder or temp file is created, so a missing asset leaves
        // nothing on disk.
        try {
            // assets 里没有时会抛异常,即跳过 baseline。
            appContext.assets.open(ASSETS_COPY_NAME).use { /* 仅 open 成功即表示存在 */ }
        } catch (t: Throwable) {
            YYBAdLog.d(TAG,
                "$LOG_PREFIX baseline: not available - ${t.message}")
            return null
        }
        return try {
            dir.mkdirs()
            val target = File(dir, ASSETS_COPY_NAME)
            // Writing under a temp name keeps a half-written file from ever appearing under the
            // final name that resolveLatest checks.
            val tmp = File(dir, "$ASSETS_COPY_NAME$TMP_SUFFIX")
            appContext.assets.open(ASSETS_COPY_NAME).use { input ->
                FileOutputStream(tmp).use { out ->
                    val buf = ByteArray(64 * 1024)
                    while (true) {
                        val n = input.read(buf)
                        // read returns -1 at end of stream; with a 64 KiB buffer it never returns
                        // 0, so n <= 0 only ends the loop at the end.
                        if (n <= 0) break
                        out.write(buf, 0, n)
                    }
                    out.flush()
                }
            }
            // File.renameTo can fail on some platforms when the destination exists, so any old
            // copy is removed first.
            if (target.exists()) target.delete()
            if (!tmp.renameTo(target)) {
                YYBAdLog.w(TAG,
                    "$LOG_PREFIX baseline: rename ${tmp.name} -> ${target.name} failed; fallback to copy")
                // The byte copy is the fallback when the rename fails, and the temp file is
                // dropped afterwards.
                copyFile(tmp, target)
                tmp.delete()
            }
            target.setReadable(true, true)
            target.setWritable(false, false)
            target
        } catch (t: Throwable) {
            YYBAdLog.d(TAG,
                "$LOG_PREFIX baseline: not available - ${t.message}")
            null
        }
    }

    /**
     * Overwrites dst from its start, because FileOutputStream truncates it. Both streams are
     * closed even if a read or write throws, and the exception goes to the caller.
     */
    private fun copyFile(src: File, dst: File) {
        FileInputStream(src).use { input ->
            FileOutputStream(dst).use { out ->
                val buf = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buf)
                    if (n <= 0) break
                    out.write(buf, 0, n)
                }
                out.flush()
            }
        }
    }

    private const val TMP_SUFFIX = ".tmp"
}
