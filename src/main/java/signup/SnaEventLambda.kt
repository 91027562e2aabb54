package signup

import analytics.event.CustomEvent

internal class SnaEventLambda(
    private val viewModel: SignUpViewModel,
) {
    suspend operator fun invoke() {
        viewModel.analytics.analytics.log(
            CustomEvent(
                name = "sna_initiated",
                params = mapOf("login_type" to "universal"),
            ),
        )
    }
}
