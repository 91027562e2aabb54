package app.home5


internal class PickupTrackingLambda(
    private val viewModel: HomeViewModel,
    private val hasAnyStandardPickupOrder: Boolean
) {
    suspend operator fun invoke() {
        // Without a standard pickup order the property is set to false with no network call.
        if (!hasAnyStandardPickupOrder) {
            viewModel.analyticsTracker.listener.setUserProperty(
                "has_ordered_pickup",
                "false"
            )
        } else {
            // The order history (the back end's, else the kept copy); an empty list records false.
            val response = viewModel.orderHistory.value.fetchItems()
            run {
                val hasPickup = response.isNotEmpty()
                viewModel.analyticsTracker.listener.setUserProperty(
                    "has_ordered_pickup",
                    "$hasPickup"
                )
            }
        }
    }
}
