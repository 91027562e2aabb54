/*
 * Holds an account, a plan code and a subscription id, and passes them unchanged to the API's
 * availablePlans request when invoked.
 */
package app.subscription7

/**
 * # AVAILABLE PLANS
 */
class AvailablePlansCall(
    private val repository: SubscriptionRepository,
    private val accountId: String,
    private val planCode: String,
    private val subscriptionId: String,
) {
    suspend operator fun invoke() = repository.api.availablePlans(
        accountId,
        planCode,
        subscriptionId
    )
}
