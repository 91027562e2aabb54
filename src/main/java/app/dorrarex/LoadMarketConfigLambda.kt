/*
 * Fetches the market configuration and copies its market shop code, order-from-shop flag and
 * default shop location into the screen state in one atomic update.
 */
package app.dorrarex

import com.google.android.gms.maps.model.LatLng

internal class LoadMarketConfigLambda(
    private val viewModel: SelectShopViewModel,
) {
    suspend operator fun invoke() {
        val config = viewModel.configProvider.fetchConfiguration()
        val defaultShop = config.marketShopCode
        val canOrderFromShop = config.canOrderFromShop

        val defaultLocation = config.defaultShopLocation

        val atomicRef = viewModel.stateStore.state
        // The config location is converted to a Maps LatLng before the loop, so every retry reuses
        // the same value.
        val latLng = LatLng(defaultLocation.latitude, defaultLocation.longitude)
        // Retries compareAndSet until no other writer changed the state between read and write, so
        // all three fields land together.
        while (true) {
            val prev = atomicRef.value
            if (atomicRef.compareAndSet(
                    prev,
                    prev.copy(
                        defaultLocation = latLng,
                        marketShopCode = defaultShop,
                        canOrderFromShop = canOrderFromShop,
                    ),
                )
            ) {
                break
            }
        }
    }
}
