// Stand-in for dd-sdk-android-logs 2.26.2 (served, but not in libs/): only the members the app
// calls, with the real signatures. Enabling it sends nothing: no log is written or uploaded.
package com.datadog.android.log

import com.datadog.android.Datadog
import com.datadog.android.api.SdkCore

object Logs {
    @JvmStatic
    @JvmOverloads
    fun enable(logsConfiguration: LogsConfiguration, sdkCore: SdkCore = Datadog.getInstance()) {
        // The feature's writer and upload are the library's; without the library nothing is kept.
    }
}
