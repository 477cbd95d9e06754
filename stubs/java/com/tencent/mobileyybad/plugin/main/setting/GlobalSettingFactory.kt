// Stand-in for the ad plugin's global settings (an ad service; see YYBAdManagerFactory): keeps
// every value and callback it is given, by setting name.
package com.tencent.mobileyybad.plugin.main.setting

import android.content.Context
import com.tencent.mobileyybad.plugin.bridge.CustomAdDataGeneratorBridge
import com.tencent.mobileyybad.plugin.bridge.GlobalSettingBridge
import com.tencent.mobileyybad.plugin.bridge.GlobalSettingFactoryBridge
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class GlobalSettingFactory : GlobalSettingFactoryBridge {

    override fun create(): GlobalSettingBridge = Settings()

    class Settings : GlobalSettingBridge {
        val values = ConcurrentHashMap<String, Any>()

        private fun keep(name: String, value: Any) {
            values[name] = value
        }

        override fun setChannel(channel: Int) = keep("channel", channel)
        override fun setCustomUa(userAgent: String) = keep("customUa", userAgent)
        override fun setMainProcessDeviceInfo(deviceInfo: String) = keep("mainProcessDeviceInfo", deviceInfo)
        override fun setWebDownloader(onDownload: (String, String, String, String, Long, () -> Unit) -> Boolean) = keep("webDownloader", onDownload)
        override fun setAppInstallationChecker(isInstalled: (String) -> Boolean) = keep("appInstallationChecker", isInstalled)
        override fun setAppDownloadCallback(
            onDownloadStarted: (Int, String, String, String, String, String, String) -> Unit,
            onDownloadFinished: (Int, String, String) -> Unit
        ) = keep("appDownloadCallback", listOf(onDownloadStarted, onDownloadFinished))
        override fun setCustomLandingPageListener(onCustomLandingPageJump: (Context, String, String) -> Boolean) = keep("customLandingPageListener", onCustomLandingPageJump)
        override fun setCustomWXLuggageListener(
            onCustomWxLuggageJump: (String, String, String, String, Map<String, String>, () -> Unit, () -> Unit) -> Unit
        ) = keep("customWXLuggageListener", onCustomWxLuggageJump)
        override fun setDeviceInfoSetting(deviceInfoMapping: Map<Int, String>) = keep("deviceInfoSetting", HashMap(deviceInfoMapping))
        @Suppress("UNCHECKED_CAST")
        override fun getDeviceInfoSetting(): Map<Int, String> = values["deviceInfoSetting"] as? Map<Int, String> ?: emptyMap()
        override fun setDarkModeListener(onIsDarkMode: () -> Boolean) = keep("darkModeListener", onIsDarkMode)
        override fun setIsCurrentPageAllowAutoInstall(isAllow: Boolean) = keep("isCurrentPageAllowAutoInstall", isAllow)
        override fun setAgreePrivacyStrategy(isAgreed: Boolean) = keep("agreePrivacyStrategy", isAgreed)
        override fun setLandingPageReportListener(onReport: (String, Int, String, String, Int, Long) -> Unit) = keep("landingPageReportListener", onReport)
        override fun setAuthorizeListener(authorize: ((JSONObject) -> Unit, () -> Unit) -> Unit) = keep("authorizeListener", authorize)
        override fun setWebViewShareListener(optionsBitSet: Int, onShareActionPerform: (Int, String, String, String, String) -> Unit) =
            keep("webViewShareListener", listOf(optionsBitSet, onShareActionPerform))
        override fun setApkInstaller(onInstall: (String) -> Boolean) = keep("apkInstaller", onInstall)
        override fun setBackgroundChecker(onIsBackground: () -> Boolean, onIsFront: () -> Boolean) = keep("backgroundChecker", listOf(onIsBackground, onIsFront))
        override fun setDataUseNotification(dataUseTypes: List<Int>, dataUseListener: (Map<Int, String>) -> Unit) =
            keep("dataUseNotification", listOf(dataUseTypes, dataUseListener))
        override fun setDisablePreloadDynamicData(isDisable: Boolean) = keep("disablePreloadDynamicData", isDisable)
        override fun setCustomDyanmicViewClassName(dynamicViewClassName: String) = keep("customDynamicViewClassName", dynamicViewClassName)
        override fun setCustomAdDataGenerator(dataGeneratorBridge: CustomAdDataGeneratorBridge) = keep("customAdDataGenerator", dataGeneratorBridge)
        override fun releaseCustomAdDataGenerator() {
            values.remove("customAdDataGenerator")
        }
        override fun setProcessName(processName: String) = keep("processName", processName)
        override fun setLogger(onI: (String, String) -> Unit, onD: (String, String) -> Unit, onE: (String, String, Throwable?) -> Unit) =
            keep("logger", listOf(onI, onD, onE))
        override fun setThirdPartySDKVersionProvider(getWXOpenSDKVersion: () -> Int, getQQAppVersion: () -> String) =
            keep("thirdPartySDKVersionProvider", listOf(getWXOpenSDKVersion, getQQAppVersion))
        override fun setCustomPortraitActivityClassName(className: String) = keep("customPortraitActivityClassName", className)
        override fun setCustomLandscapeActivityClassName(className: String) = keep("customLandscapeActivityClassName", className)
        override fun setCustomRewardvideoPortraitActivityClassName(className: String) = keep("customRewardvideoPortraitActivityClassName", className)
        override fun setCustomRewardvideoLandscapeActivityClassName(className: String) = keep("customRewardvideoLandscapeActivityClassName", className)
        override fun setCustomADActivityClassName(className: String) = keep("customADActivityClassName", className)
        override fun setCustomTransPortraitActivityClassName(className: String) = keep("customTransPortraitActivityClassName", className)
        override fun setCustomFileProviderClassName(className: String) = keep("customFileProviderClassName", className)
        override fun setCustomAPKDownloadDir(downloadDir: String) = keep("customAPKDownloadDir", downloadDir)
    }
}
