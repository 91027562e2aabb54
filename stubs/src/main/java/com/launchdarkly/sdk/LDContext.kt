// Stand-in for the LaunchDarkly SDK's LDContext (the SDK is not served): a keyed set of
// attributes; a context is valid when its key is not empty.
package com.launchdarkly.sdk

class LDContext private constructor(val key: String, private val attributes: Map<String, LDValue>) {

    fun isValid(): Boolean = key.isNotEmpty()

    fun getError(): String? = if (isValid()) null else "context key must not be empty"

    fun getValue(name: String): LDValue = attributes[name] ?: LDValue.of(null)

    override fun equals(other: Any?) = other is LDContext && other.key == key && other.attributes == attributes
    override fun hashCode() = key.hashCode() * 31 + attributes.hashCode()

    class Builder(private val key: String) {
        private val attributes = LinkedHashMap<String, LDValue>()
        fun set(name: String, value: LDValue): Builder = apply { attributes[name] = value }
        fun build(): LDContext = LDContext(key, LinkedHashMap(attributes))
    }

    companion object {
        @JvmStatic
        fun builder(key: String): Builder = Builder(key)
    }
}
