/*
 * Invokes callback with the consumed padding whenever the observed value differs from the last one
 * seen. Repeated equal values are ignored, and since lastValue starts as null, an initial null
 * triggers nothing.
 */
package layout

import modifier.ObserverNode
import modifier.ObserverScope

class ValueChangeObserver(
    val callback: (PaddingValues?) -> Unit
) : ObserverNode {
    var lastValue: PaddingValues? = null

    override fun onObserve(scope: ObserverScope) {
        val newValue = scope.getCurrent(CheckoutState.consumedPadding)

        if (newValue != lastValue) {
            lastValue = newValue
            callback(newValue)
        }
    }

    // Two observers are equal only when they hold the very same callback instance.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueChangeObserver) return false
        return other.callback === callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
