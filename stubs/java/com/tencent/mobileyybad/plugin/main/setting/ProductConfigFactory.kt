// Stand-in for the ad plugin's product config (an ad service; see YYBAdManagerFactory): keeps the
// last snapshot it is given.
package com.tencent.mobileyybad.plugin.main.setting

import com.tencent.mobileyybad.plugin.bridge.ProductConfigBridge
import com.tencent.mobileyybad.plugin.bridge.ProductConfigFactoryBridge

class ProductConfigFactory : ProductConfigFactoryBridge {

    override fun create(): ProductConfigBridge = Config

    object Config : ProductConfigBridge {
        @Volatile
        var snapshot: Map<String, Any?> = emptyMap()
            private set

        override fun apply(productConfigSnapshot: Map<String, Any?>) {
            snapshot = HashMap(productConfigSnapshot)
        }
    }
}
