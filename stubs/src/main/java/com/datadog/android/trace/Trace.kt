// Stand-in for dd-sdk-android-trace 2.26.2 (served, but not in libs/): only the members the app
// calls, with the real signatures. Enabling it sends nothing: no span is written or uploaded.
package com.datadog.android.trace

import com.datadog.android.Datadog
import com.datadog.android.api.SdkCore

object Trace {
    @JvmStatic
    @JvmOverloads
    fun enable(traceConfiguration: TraceConfiguration, sdkCore: SdkCore = Datadog.getInstance()) {
        // The feature's writer and upload are the library's; without the library nothing is kept.
    }
}
