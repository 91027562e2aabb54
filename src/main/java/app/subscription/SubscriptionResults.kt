package app.subscription

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

/** Result of the pre-cancel call: PreCancelSuccess or PreCancelError. */
sealed class PreCancelResult

/** Result of the click & collect check: ClickAndCollectError or a success. */
sealed class ClickAndCollectResult

/** No available plan matches the requested one. */
object PlanNotFound : AvailablePlanResult()

/** The subscription call failed with errorCode and errorMessage. */
data class SubscriptionLoaded(val errorCode: Int, val errorMessage: String) : SubscriptionResult()

/** The subscription was fetched; null when the account has none. */
data class SubscriptionFound(val subscription: Subscription?) : SubscriptionResult()

/** Results of GetSubscriptionUseCase: Success here, or ResumeError. */
object DisabledResult {
    /**
     * Referenced as DisabledResult.Success. Unlike SubscriptionFound, it always holds a
     * subscription.
     */
    data class Success(val subscription: Subscription) : CheckResult()
}
