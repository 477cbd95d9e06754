// Stand-in for the ResHub SDK's patch processor (not served): only injected into ResHubCenter.
package com.tencent.rdelivery.reshub.processor

class TryPatchProcessor
