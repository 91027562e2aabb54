/*
 * Forwards a value to one untyped callback after casting it to the argument type that mode
 * selects. Mode 0 returns the callback's result as String?. The other modes drop the result and
 * return Unit, and any mode above 2 is handled like 3. A value of the wrong type throws
 * ClassCastException.
 */
package app.subscription.manage

import app.translations.StringResource
import com.valranor.android.shared.api.domain.categories.data.model.Category

class ForwardingCallback(
    @JvmField val callback: (Any?) -> Any?,
    @JvmField val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> callback(value as StringResource) as String?
            1 -> {
                callback(value as String)
                Unit
            }
            2 -> {
                callback(value as String)
                Unit
            }
            3 -> {
                callback(value as Category)
                Unit
            }
            else -> {
                callback(value as Category)
                Unit
            }
        }
    }
}
