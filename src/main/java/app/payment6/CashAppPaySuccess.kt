/*
 * Wraps CashAppPayOutputData as a success result with a short toString.
 */
package app.payment6

import app.common.CollectionUtils

data class CashAppPaySuccess(val outputData: CashAppPayOutputData) : CollectionUtils() {
    override fun toString(): String = "Success(outputData=$outputData)"
}
