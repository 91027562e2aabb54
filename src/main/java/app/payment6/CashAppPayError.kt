/*
 * Wraps a ComponentException as an error result with a short toString.
 */
package app.payment6

import app.common.CollectionUtils
import exceptions.ComponentException

data class CashAppPayError(val componentException: ComponentException) : CollectionUtils() {
    override fun toString(): String = "Error(componentException=$componentException)"
}
