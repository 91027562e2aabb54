// Stand-in for dd-sdk-android-logs 2.26.2 (served, but not in libs/): only the called members.
// A logger built here writes nothing anywhere.
package com.datadog.android.log

import com.datadog.android.Datadog
import com.datadog.android.api.SdkCore

class Logger internal constructor(val name: String?, val remoteSampleRate: Float) {
    class Builder @JvmOverloads constructor(private val sdkCore: SdkCore = Datadog.getInstance()) {
        private var name: String? = null
        private var remoteSampleRate = 100f

        fun setName(name: String): Builder = apply { this.name = name }

        fun setRemoteSampleRate(sampleRate: Float): Builder = apply { remoteSampleRate = sampleRate }

        fun build(): Logger = Logger(name, remoteSampleRate)
    }
}
