/*
 * Declares one hook that receives a string-keyed configuration snapshot with nullable values.
 */
package com.tencent.mobileyybad.plugin.bridge

interface ProductConfigBridge {
    fun apply(productConfigSnapshot: Map<String, Any?>)
}
