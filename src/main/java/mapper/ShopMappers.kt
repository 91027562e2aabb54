package mapper

import app.shop.model.TimeSlot
import com.valranor.android.features.shop.domain.model.Address
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.features.shop.domain.model.ShopFeature
import com.valranor.android.shared.api.domain.shop.data.model.ShopDto
import com.valranor.android.shared.api.domain.shop.data.model.TimeSlotDto
import com.valranor.android.shared.location.domain.model.GeoLocation
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

/** Length of one collection slot; the back end lists slot start times only. */
private const val SLOT_MINUTES = 15L

/**
 * Maps a shop from the back end to the domain shop. Trading-hour lists run Monday to Sunday, each
 * entry an [open, close] pair; today's pair gives tradingBetween and its close collectUntil.
 */
fun ShopDto.toShop(): Shop {
    val hours = tradingHours.mapIndexedNotNull { index, pair ->
        if (index < 7 && pair.size >= 2) DayOfWeek.of(index + 1) to "${pair[0]} - ${pair[1]}" else null
    }.toMap()
    val today = runCatching { LocalDate.now(ZoneId.of(timezoneName ?: "UTC")) }
        .getOrElse { LocalDate.now() }.dayOfWeek
    val orderAheadToday = orderAheadTradingHours.getOrNull(today.value - 1)
    return Shop(
        id = id,
        name = name.orEmpty(),
        timezoneName = timezoneName.orEmpty(),
        isOpenForCAndC = isCurrentlyAvailableForOA,
        address = listOf(
            listOfNotNull(address.streetNumber, address.streetName).joinToString(" "),
            address.city.orEmpty(),
            address.postalCode.orEmpty()
        ).filter { it.isNotBlank() }.joinToString(", "),
        tradingBetween = hours[today],
        collectUntil = orderAheadToday?.getOrNull(1),
        addressDetails = Address(
            streetNumber = address.streetNumber.orEmpty(),
            city = address.city.orEmpty(),
            postalCode = address.postalCode.orEmpty(),
            streetName = address.streetName.orEmpty()
        ),
        location = GeoLocation(location.lat, location.lng),
        phone = contact?.phone.orEmpty(),
        openingHours = hours,
        features = ShopFeature.entries.filter { feature ->
            features.any { (key, value) -> key.equals(feature.name, ignoreCase = true) && value.toBoolean() }
        }
    )
}

/** A slot from the back end starts at [TimeSlotDto.slot] and lasts fifteen minutes. */
fun TimeSlotDto.toTimeSlot(): TimeSlot {
    val end = runCatching { OffsetDateTime.parse(slot).plusMinutes(SLOT_MINUTES).toString() }.getOrDefault(slot)
    return TimeSlot(startTime = slot, endTime = end, breakfastAvailable = breakfastAvailable)
}
