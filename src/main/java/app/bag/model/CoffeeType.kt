/*
 * Caffeine choice of a bag drink, serialized under a fixed, fully qualified name.
 */
package app.bag.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valranor.android.shared.api.domain.bag.domain.model.CoffeeType")
enum class CoffeeType {
    CAFFEINATED,
    DECAF,
    HALF_CAF,
}
