// Stand-in for the ad plugin's manager (an ad service whose apk can't be loaded here; the host finds
// this class through the plugin class loader's parent). Init keeps the appId and succeeds; the
// action trigger answers with the device's data.
package com.tencent.mobileyybad.plugin.main.tangram

import android.content.Context
import android.os.Build
import com.tencent.mobileyybad.plugin.bridge.ManagerBridge
import com.tencent.mobileyybad.plugin.bridge.ManagerFactoryBridge
import org.json.JSONObject

class YYBAdManagerFactory : ManagerFactoryBridge {

    override fun create(): ManagerBridge = Manager()

    private class Manager : ManagerBridge {
        private var context: Context? = null
        private var appId = ""

        override fun init(context: Context, appId: String, onSuccess: () -> Unit, onError: (Int) -> Unit) {
            if (appId.isBlank()) {
                onError(4001)
                return
            }
            this.context = context.applicationContext
            this.appId = appId
            onSuccess()
        }

        override fun getActionTrigger(): (Int) -> String? = { type ->
            context?.let { ctx ->
                val metrics = ctx.resources.displayMetrics
                JSONObject()
                    .put("type", type)
                    .put("app_id", appId)
                    .put("package", ctx.packageName)
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("os_ver", Build.VERSION.RELEASE)
                    .put("sdk_int", Build.VERSION.SDK_INT)
                    .put("screen", "${metrics.widthPixels}x${metrics.heightPixels}")
                    .toString()
            }
        }
    }
}
