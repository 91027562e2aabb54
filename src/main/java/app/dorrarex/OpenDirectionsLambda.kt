/*
 * Opens a Google Maps directions URL for the given shop in an external activity. When the device
 * location is known, it is added as the start point.
 */
package app.dorrarex

import android.content.Intent
import androidx.core.net.toUri
import app.shop.ShopUi

internal class OpenDirectionsLambda(
    private val viewModel: SelectShopViewModel,
    private val shop: ShopUi,
) {
    suspend operator fun invoke() {
        val location = viewModel.orderTracker.getCurrentLocation()
        val latitude = location?.latitude
        val longitude = location?.longitude

        val baseUrl = "http://maps.google.com/maps?daddr=${shop.location.latitude},${shop.location.longitude}"
        // saddr is added only when both coordinates are non-null; otherwise Maps receives only the
        // destination.
        val uri =
            if (latitude != null && longitude != null) {
                "$baseUrl&saddr=$latitude,$longitude"
            } else {
                baseUrl
            }.toUri()

        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        viewModel.tracker.context.startActivity(intent)
    }
}
