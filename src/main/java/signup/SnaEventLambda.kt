/*
 * Suspend callable that tracks one sna_initiated custom event tagged with the universal login
 * type.
 */
package signup

import analytics.event.CustomEvent

internal class SnaEventLambda(
    private val viewModel: SignUpViewModel,
) {
    suspend operator fun invoke() {
        viewModel.analytics.listener.track(
            CustomEvent(
                eventName = "sna_initiated",
                userProperties = mapOf("login_type" to "universal"),
            ),
        )
    }
}
