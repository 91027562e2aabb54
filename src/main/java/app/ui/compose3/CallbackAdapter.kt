/*
 * Converts one argument for a wrapped callback, using an integer selector fixed at construction.
 * Event cases cast the argument, hand the callback an event and return Unit, dropping the
 * callback's result; lookup cases return the callback's result as a nullable String.
 */
package app.ui.compose3

import app.detail.state.OnCtaClick
import app.detail.state.OnLinkClick
import app.order.view.ViewOrder
import app.orders.OrderHistoryItem2
import app.translations2.DynamicStringId
import app.ui.model.UiPageCta

/**
 * Adapts a value for [callback]: either wraps it in an event, passes it on unchanged,
 * or resolves a dynamic string id to its text. [id] selects the conversion.
 */
class CallbackAdapter(
    @JvmField val callback: (Any?) -> Any?,
    @JvmField val id: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        // Any id outside 0 to 6, negatives included, falls to the else branch and behaves like ids
        // 3 and 4.
        when (id) {
            0 -> {
                // An argument of the wrong type throws ClassCastException before the callback
                // runs.
                val item = o as OrderHistoryItem2
                callback(ViewOrder(item))
                return Unit
            }
            1 -> {
                val cta = o as UiPageCta
                callback(OnCtaClick(cta))
                return Unit
            }
            2 -> {
                val link = o as String
                callback(OnLinkClick(link))
                return Unit
            }
            3 -> {
                val dynamicStringId = o as DynamicStringId
                // A null result passes through, but a non-null result that is not a String throws
                // ClassCastException.
                return callback(dynamicStringId) as String?
            }
            4 -> {
                val dynamicStringId = o as DynamicStringId
                return callback(dynamicStringId) as String?
            }
            5 -> {
                val value = o as String
                // Ids 5 and 6 both forward the string unchanged and drop the callback's result.
                callback(value)
                return Unit
            }
            6 -> {
                val value = o as String
                callback(value)
                return Unit
            }
            else -> {
                val dynamicStringId = o as DynamicStringId
                return callback(dynamicStringId) as String?
            }
        }
    }
}
