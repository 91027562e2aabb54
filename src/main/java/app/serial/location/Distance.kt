/*
 * Serializable pairing of a float distance with its unit label.
 */
package app.serial.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valranor.android.shared.location.domain.model.Distance")
data class Distance(
    val distance: Float,
    val unitSize: DistanceUnitLabel
)
