// Stand-in for the LaunchDarkly SDK's LDValue (the SDK is not served): only what the app calls.
package com.launchdarkly.sdk

class LDValue private constructor(private val value: String?) {
    fun stringValue(): String? = value
    fun isNull(): Boolean = value == null
    override fun equals(other: Any?) = other is LDValue && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = value.toString()

    companion object {
        @JvmStatic
        fun of(value: String?): LDValue = LDValue(value)
    }
}
