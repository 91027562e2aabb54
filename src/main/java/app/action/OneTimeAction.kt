/*
 * Holds an optional currency, amount and scope id for an action.
 */
package app.action

data class OneTimeAction(
    val currency: Currency?,
    val amount: Int?,
    val scopeId: String?,
) : Action()
