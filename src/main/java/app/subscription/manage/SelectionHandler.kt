/*
 * Maps a string resource to the presenter's text provider result; both index branches call getText
 * alike, so index never changes the output.
 */
package app.subscription.manage

import app.subscription5.SubscriptionViewModel3
import app.translations.StringResource

internal class SelectionHandler(private val presenter: SubscriptionViewModel3, private val index: Int) : (StringResource) -> Any? {
    override fun invoke(p: StringResource): Any? {
        return when (index) {
            0 -> presenter.textProvider.getText(p)
            else -> presenter.textProvider.getText(p)
        }
    }
}
