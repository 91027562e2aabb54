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
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Length of one collection slot; the back end lists slot start times only. */
private const val SLOT_MINUTES = 15L

/**
 * Maps a shop from the back end to the domain shop. Trading-hour lists run Monday to Sunday, each
 * entry an [open, close] pair; today's pair gives tradingBetween and its close collectUntil.
 */
fun ShopDto.toShop(): Shop {
    // Index 0 is Monday (DayOfWeek.of(1)). Entries past the seventh or with fewer than two values
    // are dropped; ["07:00","18:00"] at index 2 gives WEDNESDAY → "07:00 - 18:00".
    val hours = tradingHours.mapIndexedNotNull { index, pair ->
        if (index < 7 && pair.size >= 2) DayOfWeek.of(index + 1) to "${pair[0]} - ${pair[1]}" else null
    }.toMap()
    // Today is taken in the shop's zone. A null zone means UTC, and an unknown zone id falls back
    // to the device's zone.
    val today = runCatching { LocalDate.now(ZoneId.of(timezoneName ?: "UTC")) }
        .getOrElse { LocalDate.now() }.dayOfWeek
    // today.value runs from 1 to 7, so Monday reads index 0. A short list gives null.
    val orderAheadToday = orderAheadTradingHours.getOrNull(today.value - 1)
    // Address parts that are blank are left out of the joined line. A feature counts only when its
    // key matches the enum name ignoring case and its value is "true" in any case.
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

/**
 * A slot from the back end starts at [TimeSlotDto.slot] (ISO, in the shop's offset) and lasts
 * fifteen minutes; the app reads slot times as the shop's 12-hour clock ("9:30AM").
 */
fun TimeSlotDto.toTimeSlot(): TimeSlot {
    // A slot that does not parse keeps its raw text for both the start and the end.
    val start = runCatching { OffsetDateTime.parse(slot) }.getOrNull()
        ?: return TimeSlot(startTime = slot, endTime = slot, breakfastAvailable = breakfastAvailable)
    // Locale.US keeps AM/PM in English whatever the device locale. The time stays in the slot's
    // own offset, so 09:30+01:00 gives "9:30AM" to "9:45AM".
    val format = DateTimeFormatter.ofPattern("h:mma", Locale.US)
    return TimeSlot(
        startTime = start.format(format),
        endTime = start.plusMinutes(SLOT_MINUTES).format(format),
        breakfastAvailable = breakfastAvailable,
    )
}
