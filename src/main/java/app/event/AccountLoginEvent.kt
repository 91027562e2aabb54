/*
 * App event holding a login pretId; equality compares pretId only.
 */
package app.event

data class AccountLoginEvent(
    val pretId: String
) : AppEvent() {
    override fun toString(): String = "AccountLogin(pretId=$pretId)"
}
