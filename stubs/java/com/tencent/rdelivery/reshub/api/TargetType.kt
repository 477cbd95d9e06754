// Stand-in for the ResHub SDK (not served): target platform of a resource.
package com.tencent.rdelivery.reshub.api

enum class TargetType { AndroidApp }
