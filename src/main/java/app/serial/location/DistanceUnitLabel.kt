package app.serial.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unit of a shown distance: Major for kilometres or miles, Minor for metres or yards.
 */
@Serializable
@SerialName("com.valranor.android.shared.location.domain.model.UnitSize")
enum class DistanceUnitLabel {
    /**
     * These serialize by constant name under the serial name above, so renaming either one breaks
     * values that are already encoded.
     */
    Major,
    Minor,
}
