/*
 * Sets the subscription_plan user property to the configured plan's short title. When that short
 * title is empty, it uses the given fallback title instead.
 */
package app.home5

internal class SubscriptionPlanTrackingLambda(
    private val viewModel: HomeViewModel,
    private val fallbackTitle: String
) {
    suspend operator fun invoke() {
        val configuration = viewModel.marketConfigRepository.fetchConfiguration()
        val planTitle =
            configuration.solleLix.plan.shortTitle.ifEmpty { fallbackTitle }
        viewModel.analyticsTracker.listener.setUserProperty(
            "subscription_plan",
            planTitle
        )
    }
}
