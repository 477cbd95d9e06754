/*
 * Starts the YYBAdManager SDK for the app and keeps the ad settings that later requests read. init
 * stores the config and copies its values into the private fields behind the getters. It then runs
 * preInit on YYBAdManager and, only if that succeeds, init, posting the outcome to the caller's
 * listener on the main thread. The initialized flag turns true only in the final success callback,
 * and getRewardSdkInfo returns null before that. The set methods change the copied values at any
 * time without touching the stored config.
 */
package com.zx.sdk

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.tencent.mobileyybad.comm.managers.setting.GlobalSetting
import com.tencent.mobileyybad.tg.tangram.YYBAdManager
import com.tencent.mobileyybad.tg.tangram.YYBAdPreInitListener
import com.tencent.mobileyybad.tg.tangram.YYBAdManagerListener
import com.zx.sdk.util.Log

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * Ad SDK main control class
 */
object ZxAdSdk {

    private const val TAG = "ZxAdSdk"

    internal var application: Application? = null

    /**
     * Only the YYBAdManager init success callback writes this; the private setter keeps callers
     * from changing it.
     */
    internal var initialized: Boolean = false
        private set

    @JvmStatic
    val isInitialized: Boolean get() = initialized

    @JvmStatic
    var config: ZxAdConfig? = null
        private set

    /**
     * Bound to the main looper, so postToMain runs its block on the main thread no matter which
     * thread the SDK callbacks arrive on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    internal fun postToMain(runnable: () -> Unit) {
        mainHandler.post { runnable() }
    }

    /**
     * These start with the same defaults as ZxAdConfig.Builder and are overwritten by init. The
     * setters below change only these fields, so calling setScene(5) after init makes scene 5
     * while config.scene keeps its old value.
     */
    private var _busid: String = "default"
    private var _scene: Int = 0
    private var _count: Int = 1
    private var _bidFloor: Int = 0
    private var _disablePersonalRecommend: Boolean = false

    /**
     * Application unique ID
     */
    @JvmStatic
    val busid: String get() = _busid

    /**
     * Ad site ID
     */
    @JvmStatic
    val scene: Int get() = _scene

    /**
     * Rendering count
     */
    @JvmStatic
    val count: Int get() = _count

    /**
     * Minimum bid price
     */
    @JvmStatic
    val bidFloor: Int get() = _bidFloor

    /**
     * Get rewarded ad SDK information (JSON string)
     * Must be called after SDK initialization completes
     * @return JSON string, returns null on failure
     */
    @JvmStatic
    fun getRewardSdkInfo(): String? {
        if (!initialized) {
            Log.w(TAG, "getRewardSdkInfo: SDK not initialized")
            return null
        }
        // Because Throwable is caught, any exception or Error from the SDK is logged and turns
        // into a null result.
        return try {
            val adActionTrigger = YYBAdManager.getInstance().getAdActionTrigger()
            if (adActionTrigger == null) {
                Log.w(TAG, "getRewardSdkInfo: getAdActionTrigger returned null")
                return null
            }
            val info: JSONObject? = adActionTrigger.getDeviceInfo(0)
            Log.d(TAG, "getRewardSdkInfo: info=$info")
            // A null device info object also yields null.
            info?.toString()
        } catch (e: Throwable) {
            Log.e(TAG, "getRewardSdkInfo error", e)
            null
        }
    }

    @JvmStatic
    fun setBusid(busid: String) {
        _busid = busid
        Log.i(TAG, "setBusid: $busid")
    }

    @JvmStatic
    fun setScene(scene: Int) {
        _scene = scene
        Log.i(TAG, "setScene: $scene")
    }

    @JvmStatic
    fun setCount(count: Int) {
        _count = count
        Log.i(TAG, "setCount: $count")
    }

    @JvmStatic
    fun setBidFloor(bidFloor: Int) {
        _bidFloor = bidFloor
        Log.i(TAG, "setBidFloor: $bidFloor")
    }

    /**
     * Whether to disable personalized recommendation
     */
    @JvmStatic
    val isDisablePersonalRecommend: Boolean get() = _disablePersonalRecommend

    @JvmStatic
    fun setDisablePersonalRecommend(disable: Boolean) {
        _disablePersonalRecommend = disable
        Log.i(TAG, "setDisablePersonalRecommend: $disable")
    }


    /**
     * SDK initialization
     *
     * @param context Application Context
     * @param config Ad configuration
     * @param listener Initialization result callback (callbacks on main thread)
     */
    @JvmStatic
    fun init(context: Context, config: ZxAdConfig, listener: ZxInitListener) {
        // A repeat call reports success at once on the calling thread instead of posting it to the
        // main thread.
        if (initialized) {
            Log.w(TAG, "ZxAdSdk already initialized")
            listener.onSuccess()
            return
        }

        // This error is reported directly on the calling thread, before anything is stored.
        val app = context.applicationContext as? Application
        if (app == null) {
            Log.e(TAG, "Context is not Application context")
            listener.onError(ZxAdError.CODE_SDK_NOT_INIT, "Context must be Application context")
            return
        }

        // State is stored before the SDK starts, so it stays in place even if preInit or init
        // fails later.
        this.application = app
        this.config = config
        this._busid = config.busid
        this._scene = config.scene
        this._count = config.count
        this._bidFloor = config.bidFloor
        this._disablePersonalRecommend = config.disablePersonalRecommend

        try {
            // Privacy agreement
            GlobalSetting.setAgreePrivacyStrategy(true)

            Log.i(TAG, "Starting preInit...")
            YYBAdManager.getInstance().preInit(app, object : YYBAdPreInitListener {
                override fun onSuccess() {
                    Log.i(TAG, "preInit success")
                    // init runs only after preInit succeeds. Its failure code goes to the listener
                    // unchanged and is not mapped to the ZxAdError codes.
                    YYBAdManager.getInstance().init(app, object : YYBAdManagerListener {
                        override fun onError(errCode: Int) {
                            Log.e(TAG, "init failed, errCode=$errCode")
                            postToMain {
                                listener.onError(errCode, "Init failed")
                            }
                        }

                        override fun onSuccess() {
                            Log.i(TAG, "init success")
                            // Set before posting, so isInitialized already reads true when the
                            // listener's onSuccess runs.
                            initialized = true
                            postToMain {
                                listener.onSuccess()
                            }
                        }
                    })
                }

                override fun onError(errCode: Int) {
                    Log.e(TAG, "preInit failed, errCode=$errCode")
                    postToMain {
                        listener.onError(errCode, "PreInit failed")
                    }
                }
            })
        } catch (e: Throwable) {
            // This catches only what the privacy setting or preInit throw synchronously; failures
            // reported later arrive through the callbacks above.
            Log.e(TAG, "init failed", e)
            postToMain {
                listener.onError(ZxAdError.CODE_SDK_NOT_INIT, e.message ?: "Unknown error")
            }
        }
    }
}
