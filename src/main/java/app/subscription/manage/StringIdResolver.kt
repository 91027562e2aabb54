/*
 * Wraps a SubscriptionPauseViewModel as a function object, and each call hands the StringResource
 * straight to its stringResolver.resolve.
 */
package app.subscription.manage

import app.translations.StringResource
import app.subscription5.SubscriptionPauseViewModel

class StringIdResolver(
    private val viewModel: SubscriptionPauseViewModel,
    val kind: Int,
) : (StringResource) -> Any? {
    override fun invoke(stringId: StringResource): Any? { return viewModel.stringResolver.resolve(stringId) }
}
