// Stand-in for the remote-config SDK's dependency holder (not served): keeps the implementations it is given.
package com.tencent.rdelivery

import com.tencent.raft.standard.log.IRLog
import com.tencent.rdelivery.dependencyimpl.HandlerTask
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.MmkvStorage

class DependencyInjector(
    val network: HttpsURLConnectionNetwork,
    val storageFactory: MmkvStorage.MmkvStorageFactory,
    val mainHandler: HandlerTask,
    val logDelegate: IRLog
)
