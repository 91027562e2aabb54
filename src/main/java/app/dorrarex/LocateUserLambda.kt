/*
 * Stores the device location in the screen state when one is available, then refreshes the shops
 * with the current list if they are already loaded.
 */
package app.dorrarex

import app.di5.LoadedState
import app.shop.ShopUi
import com.google.android.gms.maps.model.LatLng

internal class LocateUserLambda(
    private val viewModel: SelectShopViewModel,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        val location = viewModel.orderTracker.getCurrentLocation()
        if (location != null) {
            val atomicRef = viewModel.stateStore.state
            val latLng = LatLng(location.latitude, location.longitude)
            while (true) {
                val prev = atomicRef.value
                // compareAndSet retries keep concurrent changes to other state fields and replace
                // only location.
                if (atomicRef.compareAndSet(prev, prev.copy(location = latLng))) break
            }
        }
        // Runs whether or not a location was found. The unchecked cast expects LoadedState data to
        // be a List of ShopUi.
        when (val shopState = viewModel.stateStore.state.value.shopsState) {
            is LoadedState -> viewModel.refreshShops(shopState.data as List<ShopUi>)
            else -> Unit
        }
    }
}
