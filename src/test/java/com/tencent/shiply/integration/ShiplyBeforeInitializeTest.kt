/*
 * Calls each ShiplyIntegrationHelper getter before initialize and expects
 * UninitializedPropertyAccessException, the error Kotlin raises when a lateinit property is read
 * before it is assigned.
 */
package com.tencent.shiply.integration

import org.junit.Assert.assertThrows
import org.junit.Test

/** A plain JVM test: no other test has initialized the helper in this class loader. */
class ShiplyBeforeInitializeTest {

    @Test
    fun getsBeforeInitializeFail() {
        assertThrows(UninitializedPropertyAccessException::class.java) { ShiplyIntegrationHelper.getParams() }
        assertThrows(UninitializedPropertyAccessException::class.java) { ShiplyIntegrationHelper.getRdeliveryInstance() }
        assertThrows(UninitializedPropertyAccessException::class.java) { ShiplyIntegrationHelper.getUpgradeInstance() }
    }
}
