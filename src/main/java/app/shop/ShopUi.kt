/*
 * Immutable display model for one shop. It pairs raw values, such as the LatLng location and
 * Distance, with ready-formatted strings, such as formattedDistance and the per-weekday
 * openingHours text, while isSelected marks the chosen shop.
 */
package app.shop

import app.serial.location.Distance
import com.google.android.gms.maps.model.LatLng
import com.valranor.android.features.shop.domain.model.ShopFeature
import java.time.DayOfWeek


data class ShopUi(
    val id: String,
    val name: String,
    val address: String,
    val isSelected: Boolean,
    val location: LatLng,
    val formattedDistance: String?,
    val phone: String,
    val distance: Distance?,
    val isOpenForClickAndCollect: Boolean,
    val tradingBetween: String?,
    val features: List<ShopFeature>,
    val openingHours: Map<DayOfWeek, String>,
    val screenCopy: ScreenCopy
)
