/*
 * Process-wide host switches and test values kept as plain static properties; @JvmStatic lets Java
 * read and write them through static getters and setters. Every switch starts off except
 * hippyAbilityOn, strings start empty and lightEngineDebugPort starts at 0.
 */
package com.tencent.mobileyybad.comm.managers.setting

/**
 * 宿主侧产品配置（测试环境、调试开关等），经 [ProductConfigManager.sync] 同步给插件。
 */
object HostProductConfig {
    /**
     * Each field keeps whatever was last assigned, and nothing here resets it, so values last for
     * the life of the process.
     */
    @JvmStatic var testAdCgiOn = false
    @JvmStatic var testControlServerOn = false
    @JvmStatic var testReportOn = false
    @JvmStatic var autoAdCgiOn = false
    @JvmStatic var autoControlServerOn = false
    @JvmStatic var hippyAbilityOn = true
    @JvmStatic var testHippyJsBundleServerOn = false
    @JvmStatic var testHippyTemplateServerOn = false
    @JvmStatic var dynamicWidgetTemplateTestEnvOn = false
    @JvmStatic var hippyDebugModeOn = false
    @JvmStatic var dynamicLocalEnvOn = false
    @JvmStatic var testHippyMockData = ""
    @JvmStatic var mockAppName = ""
    @JvmStatic var isMockAppName = false
    @JvmStatic var mockAppVersion = ""
    @JvmStatic var isMockAppVersion = false
    @JvmStatic var enableLgtEngineDebugIpAddress = false
    @JvmStatic var lightEngineDebugIpAddress = ""
    @JvmStatic var enableLgtEngineDebugPort = false
    /**
     * 0 is only the starting value; no range check is made here.
     */
    @JvmStatic var lightEngineDebugPort = 0
    @JvmStatic var enableLgtEngineDebugVendorJsPath = false
    @JvmStatic var lightEngineDebugVendorJsPath = ""
    @JvmStatic var enableLgtEngineDebugIndexJsPath = false
    @JvmStatic var lightEngineDebugIndexJsPath = ""
    @JvmStatic var enableLgtEngineDebugTemplatePath = false
    @JvmStatic var lightEngineDebugTemplatePath = ""
}
