/*
 * Holds the client id, scope id and return URL strings.
 */
package app.payment6

data class CashAppParams(
    val clientId: String,
    val scopeId: String,
    val returnUrl: String
)
