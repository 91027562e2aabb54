// Stand-in for dd-sdk-android-trace 2.26.2 (served, but not in libs/): only the called members.
package com.datadog.android.trace

class TraceConfiguration internal constructor() {
    class Builder {
        fun build(): TraceConfiguration = TraceConfiguration()
    }
}
