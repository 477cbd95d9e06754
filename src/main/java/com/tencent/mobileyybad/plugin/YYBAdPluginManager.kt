/*
 * Holds the single plugin class loader for the process and lets callers load classes, create
 * objects or defer work until it exists. registerClassLoader stores the loader and version, then
 * runs and clears every callback queued by runWhenReady. runWhenReady runs a callback at once when
 * a loader is set; otherwise it queues the callback under the same lock. loadClass and newInstance
 * return null instead of throwing, both before registration and on failure.
 */
package com.tencent.mobileyybad.plugin

import com.tencent.mobileyybad.comm.log.YYBAdLog

/**
 * 插件类加载器注册表 + 异步等待调度。
 */
object YYBAdPluginManager {

    private const val TAG = "YYBAdPluginManager"

    private const val LOG_PREFIX = "Shiply/Manager"

    /**
     * Volatile, so a loader set on one thread is seen by isReady and loadClass on other threads
     * without locking.
     */
    @Volatile
    private var classLoader: YYBAdPluginClassLoader? = null
    @Volatile
    var pluginVersion: String? = null
        private set

    val isReady: Boolean get() = classLoader != null

    /**
     * Guarded by synchronizing on the list itself.
     */
    private val readyCallbacks = mutableListOf<() -> Unit>()

    @JvmOverloads
    fun registerClassLoader(classLoader: YYBAdPluginClassLoader, version: String? = null) {
        val pendingCallbackCount: Int
        // Count taken only for the log lines.
        synchronized(readyCallbacks) { pendingCallbackCount = readyCallbacks.size }
        YYBAdLog.i(TAG,
            "$LOG_PREFIX registerClassLoader: $classLoader, version=$version, " +
            "pendingReadyCallbacks=$pendingCallbackCount")
        // The loader is published before the queue is drained. A runWhenReady call that then takes
        // the lock sees isReady true and runs directly, so no callback is left in a list that will
        // never be drained again.
        this.classLoader = classLoader
        this.pluginVersion = version
        // 触发等待队列
        synchronized(readyCallbacks) {
            // Callbacks run while the lock is held. If one calls runWhenReady, it re-enters the
            // lock, sees isReady true and runs at once instead of changing the list during the
            // loop.
            val callbacks = readyCallbacks.toList()
            readyCallbacks.clear()
            for (cb in callbacks) {
                // A throwing callback is logged and the rest still run.
                try {
                    cb()
                } catch (t: Throwable) {
                    YYBAdLog.e(TAG, "$LOG_PREFIX ready callback failed", t)
                }
            }
        }
        YYBAdLog.i(TAG,
            "$LOG_PREFIX registerClassLoader: DONE, flushed=$pendingCallbackCount callbacks")
    }

    fun loadClass(className: String): Class<*>? {
        // Read once into a local, so a concurrent registration cannot swap the loader between the
        // null check and the call.
        val cl = classLoader
        if (cl == null) {
            YYBAdLog.w(TAG,
                "$LOG_PREFIX loadClass($className): SKIP (classLoader not registered, " +
                "isReady=false)")
            return null
        }
        return try {
            cl.loadClass(className)
        } catch (t: Throwable) {
            YYBAdLog.e(TAG,
                "$LOG_PREFIX loadClass($className) FAIL [${if (t is ClassNotFoundException) "NotFound" else t.javaClass.simpleName}]: ${t.message}")
            null
        }
    }

    /** 按类名实例化。无参构造。 */
    fun newInstance(className: String): Any? {
        val cls = loadClass(className) ?: return null
        return try {
            // getDeclaredConstructor finds a no-argument constructor of any visibility, and
            // isAccessible lets a private one run. A class with only argument constructors throws
            // here, is logged, and yields null.
            val ctor = cls.getDeclaredConstructor()
            ctor.isAccessible = true
            ctor.newInstance()
        } catch (t: Throwable) {
            YYBAdLog.e(TAG,
                "$LOG_PREFIX newInstance($className) FAIL: ${t.javaClass.simpleName}: ${t.message}")
            null
        }
    }

    /**
     * classLoader 就绪(registerClassLoader 完成)时执行回调。
     * 已就绪则立即执行。
     */
    fun runWhenReady(callback: () -> Unit) {
        // Lock-free fast path once ready.
        if (isReady) {
            callback()
            return
        }
        synchronized(readyCallbacks) {
            // Checked again under the lock, since registration may have finished between the first
            // check and acquiring it.
            if (isReady) {
                callback()
            } else {
                // A queued callback later runs on the thread that calls registerClassLoader, not
                // on the caller's thread.
                readyCallbacks.add(callback)
                YYBAdLog.i(TAG,
                    "$LOG_PREFIX runWhenReady: queued, pendingCount=${readyCallbacks.size}")
            }
        }
    }
}
