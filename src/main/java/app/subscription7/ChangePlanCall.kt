/*
 * Forwards a ready-made ChangePlanRequest for one account and subscription to the API's changePlan
 * request. The caller must build the request, since nothing here alters it.
 */
package app.subscription7

import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanRequest

/**
 * # CHANGE PLANS
 */
class ChangePlanCall(
    private val repository: SubscriptionRepository,
    private val accountId: String,
    private val subscriptionId: String,
    private val changePlanRequest: ChangePlanRequest,
) {
    suspend operator fun invoke() = repository.api.changePlan(
        accountId,
        subscriptionId,
        changePlanRequest
    )
}
