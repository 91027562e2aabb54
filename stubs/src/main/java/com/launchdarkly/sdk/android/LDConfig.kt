// Stand-in for the LaunchDarkly Android SDK's LDConfig (the SDK is not served).
package com.launchdarkly.sdk.android

class LDConfig private constructor(
    val mobileKey: String,
    val applicationVersion: String?,
    val applicationVersionName: String?,
) {
    class Builder {
        private var mobileKey = ""
        private var applicationVersion: String? = null
        private var applicationVersionName: String? = null

        fun mobileKey(key: String): Builder = apply { mobileKey = key }
        fun applicationInfo(info: ApplicationInfoBuilder): Builder = apply {
            applicationVersion = info.version
            applicationVersionName = info.versionName
        }
        fun build(): LDConfig = LDConfig(mobileKey, applicationVersion, applicationVersionName)
    }
}

class ApplicationInfoBuilder {
    internal var version: String? = null
    internal var versionName: String? = null
    fun applicationVersion(value: String?): ApplicationInfoBuilder = apply { version = value }
    fun applicationVersionName(value: String?): ApplicationInfoBuilder = apply { versionName = value }
}

object Components {
    @JvmStatic
    fun applicationInfo(): ApplicationInfoBuilder = ApplicationInfoBuilder()
}
