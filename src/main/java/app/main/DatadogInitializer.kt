/*
 * Suspends while the Datadog feature flag flow is collected, passing each emitted value to a
 * CallbackDispatcher built with the activity and the value 20.
 */
package app.main

import com.valranor.android.MainActivity
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import app.clickcollect.CallbackDispatcher

class DatadogInitializer(
    private val activity: MainActivity
) {
    suspend fun run() {
        val flow = activity.featureFlagStore.value
            .observeFlag(FeatureFlag.MOBILE_ENABLE_DATADOG)
        // collect returns only when the flow completes, so run() suspends until then.
        flow.collect(CallbackDispatcher(activity, 20))
    }
}
