/*
 * Calls getPreCancelSubscription for a subscription and plan code, building a new default
 * PreCancelRequestDto as the body on every invocation.
 */
package app.subscription7

import com.valranor.android.shared.api.domain.subscription.data.model.PreCancelRequestDto

internal class PreCancelSubscriptionRequest (
    val repository: SubscriptionRepository,
    val subscriptionId: String,
    val planCode: String,
)
{
    suspend operator fun invoke() = repository.api.getPreCancelSubscription(subscriptionId,planCode, PreCancelRequestDto())
}
