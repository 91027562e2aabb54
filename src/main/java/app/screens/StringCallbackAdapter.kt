/*
 * Wraps a two-argument callback of erased type as a (String, Any?) function: kind 0 forwards the
 * second argument as a String, and any other kind forwards it as a Boolean.
 */
package app.screens

internal class StringCallbackAdapter(
    private val callback: Function2<*, *, *>,
    private val kind: Int,
) : Function2<String, Any?, Unit> {

    override fun invoke(productSkuOrErrorType: String, value: Any?) {
        when (kind) {
            0 -> {
                // A non-String value throws ClassCastException here, and the function-type cast
                // below is unchecked.
                val reason = value as String
                @Suppress("UNCHECKED_CAST")
                val typedCallback = callback as (String, String) -> Unit
                typedCallback.invoke(productSkuOrErrorType, reason)
            }
            else -> {
                val isSelected = value as Boolean
                @Suppress("UNCHECKED_CAST")
                val typedCallback = callback as (String, Boolean) -> Unit
                typedCallback.invoke(productSkuOrErrorType, isSelected)
            }
        }
    }
}
