package app.home5

import app.error.ApiSuccess

internal class PickupTrackingLambda(
    private val viewModel: HomeViewModel,
    private val hasAnyStandardPickupOrder: Boolean
) {
    suspend operator fun invoke() {
        // Without a standard pickup order the property is set to false with no network call.
        if (!hasAnyStandardPickupOrder) {
            viewModel.analyticsTracker.state.setUserProperty(
                "has_ordered_pickup",
                "false"
            )
        } else {
            // The result is recorded only on success; on an error the property keeps its previous
            // value. An empty list records false.
            val response = viewModel.authRepository.fetcher.fetch(1)
            if (response is ApiSuccess) {
                val hasPickup = response.value.isNotEmpty()
                viewModel.analyticsTracker.state.setUserProperty(
                    "has_ordered_pickup",
                    "$hasPickup"
                )
            }
        }
    }
}
