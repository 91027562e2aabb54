/*
 * Collects the push opt-in feature flag and, each time it reports disabled, marks the soft-ask
 * prompt as shown. invoke() only returns once the flag flow completes.
 */
package app.main

import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.flow.update

internal class PushOptInLambda(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        viewModel.featureFlagStore.observeFlag(FeatureFlag.MOBILE_ANDROID_OPT_IN_PUSH_NOTIFICATION)
            .collect { enabled ->
                if (!enabled) {
                    // An enabled flag never resets this back to false.
                    viewModel.screenStateHolder.state.update { it.copy(showedSoftAskPrompt = true) }
                }
            }
    }
}
