/*
 * Sends a plan change request for one subscription through the repository and maps the reply into
 * ChangePlanInformationFound or ChangePlanError.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanInformation
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanRequest

class ChangePlanUseCase(
    private val repository: SubscriptionRepository
) {

    suspend fun changePlan(
        subscriptionId: String,
        request: ChangePlanRequest
    ): ChangePlanResult {

        // The !! throws NullPointerException on a null success value, and the cast throws if the
        // value is not ChangePlanInformation.
        return when (val result = repository.changePlan(subscriptionId, request)) {
            is ApiSuccess -> ChangePlanInformationFound(result.value!! as ChangePlanInformation)
            is ApiError -> ChangePlanError(result.code, result.message)
        }
    }
}
