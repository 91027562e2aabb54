// Stand-in for dd-sdk-android-logs 2.26.2 (served, but not in libs/): only the called members.
package com.datadog.android.log

class LogsConfiguration internal constructor() {
    class Builder {
        fun build(): LogsConfiguration = LogsConfiguration()
    }
}
