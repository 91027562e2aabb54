/*
 * Observes the push opt-in feature flag and passes each emitted value to a CallbackDispatcher
 * built with the view model and 9. Collection suspends until the flow ends or the coroutine is
 * cancelled.
 */
package app.home3

import app.clickcollect.CallbackDispatcher
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag

/** Collects the push opt-in feature flag for [HomeViewModel]. */
class PushOptInTask(private val viewModel: HomeViewModel) {
    suspend fun run() {
        with(viewModel) {
            featureFlags
                .observeFlag(FeatureFlag.MOBILE_ANDROID_OPT_IN_PUSH_NOTIFICATION)
                .collect(CallbackDispatcher(viewModel, 9))
        }
    }
}
