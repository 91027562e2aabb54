/*
 * Turns the repository's profile lookup into a ResultState. A Profile becomes ProfileSuccess. Any
 * other result, including null, is tracked as an error event and becomes FailureState.
 */
package account.profile

import com.valranor.android.shared.account.domain.model.Profile

import analytics.event.CompositeAnalyticsListener
import analytics.event.ErrorEvent
import analytics.AnalyticsEvents
import app.account.AccountRepository

class ProfileFetcher(
    private val repository: AccountRepository,
    private val errorReporter: CompositeAnalyticsListener
) {
    suspend fun fetchProfile(): ResultState =
        when (val profile = repository.getProfile()) {
            is Profile -> ProfileSuccess(profile)
            else -> {
                errorReporter.track(
                    ErrorEvent(
                        AnalyticsEvents.errorProperties(
                            "NA",
                            "get profile",
                            "profile model is empty",
                            "account"
                        )
                    )
                )
                // The failure carries no details, so the reason exists only in the tracked event.
                FailureState()
            }
        }
}
