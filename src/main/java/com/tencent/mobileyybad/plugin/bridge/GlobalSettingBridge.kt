/*
 * Declares the settings contract through which a host passes global values and callbacks to the
 * plugin. The values include channel, user agent, device info, process name, logger, and custom
 * activity, file provider and download-directory names. The callbacks are hooks for web downloads,
 * install checks, landing pages, authorization, sharing, dark mode and background state. The
 * interface keeps no state of its own and fixes no call order. Callers supply values as
 * primitives, strings, maps or Kotlin function types.
 */
package com.tencent.mobileyybad.plugin.bridge

import android.content.Context
import org.json.JSONObject

interface GlobalSettingBridge {

    fun setChannel(channel: Int)

    fun setCustomUa(userAgent: String)

    fun setMainProcessDeviceInfo(deviceInfo: String)

    fun setWebDownloader(onDownload: (String, String, String, String, Long, () -> Unit) -> Boolean)

    fun setAppInstallationChecker(isInstalled: (String) -> Boolean)

    fun setAppDownloadCallback(
        onDownloadStarted: (Int, String, String, String, String, String, String) -> Unit,
        onDownloadFinished: (Int, String, String) -> Unit
    )

    fun setCustomLandingPageListener(onCustomLandingPageJump: (Context, String, String) -> Boolean)

    fun setCustomWXLuggageListener(
        onCustomWxLuggageJump: (String, String, String, String, Map<String, String>, () -> Unit, () -> Unit) -> Unit
    )

    /**
     * Pairs with getDeviceInfoSetting below, which returns the same kind of Int-keyed string map.
     */
    fun setDeviceInfoSetting(deviceInfoMapping: Map<Int, String>)

    fun getDeviceInfoSetting(): Map<Int, String>

    fun setDarkModeListener(onIsDarkMode: () -> Boolean)

    fun setIsCurrentPageAllowAutoInstall(isAllow: Boolean)

    fun setAgreePrivacyStrategy(isAgreed: Boolean)

    fun setLandingPageReportListener(onReport: (String, Int, String, String, Int, Long) -> Unit)

    /**
     * The authorize hook receives two functions, one taking a JSONObject and one taking nothing,
     * which it can invoke to report back.
     */
    fun setAuthorizeListener(authorize: ((JSONObject) -> Unit, () -> Unit) -> Unit)

    /**
     * The share options are passed as a single Int alongside the action hook.
     */
    fun setWebViewShareListener(
        optionsBitSet: Int,
        onShareActionPerform: (Int, String, String, String, String) -> Unit
    )

    fun setApkInstaller(onInstall: (String) -> Boolean)

    fun setBackgroundChecker(onIsBackground: () -> Boolean, onIsFront: () -> Boolean)

    fun setDataUseNotification(
        dataUseTypes: List<Int>,
        dataUseListener: (Map<Int, String>) -> Unit
    )

    fun setDisablePreloadDynamicData(isDisable: Boolean)

    fun setCustomDyanmicViewClassName(dynamicViewClassName: String)

    /**
     * Pairs with releaseCustomAdDataGenerator, the only member that takes no argument and returns
     * nothing.
     */
    fun setCustomAdDataGenerator(dataGeneratorBridge: CustomAdDataGeneratorBridge)

    fun releaseCustomAdDataGenerator()

    fun setProcessName(processName: String)

    /**
     * Logging is split into three functions, and only the error one takes a nullable Throwable.
     */
    fun setLogger(
        onI: (String, String) -> Unit,
        onD: (String, String) -> Unit,
        onE: (String, String, Throwable?) -> Unit
    )

    fun setThirdPartySDKVersionProvider(
        getWXOpenSDKVersion: () -> Int,
        getQQAppVersion: () -> String
    )

    fun setCustomPortraitActivityClassName(className: String)

    fun setCustomLandscapeActivityClassName(className: String)

    fun setCustomRewardvideoPortraitActivityClassName(className: String)

    fun setCustomRewardvideoLandscapeActivityClassName(className: String)

    fun setCustomADActivityClassName(className: String)

    fun setCustomTransPortraitActivityClassName(className: String)

    fun setCustomFileProviderClassName(className: String)

    fun setCustomAPKDownloadDir(downloadDir: String)
}
