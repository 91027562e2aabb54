package app.bag.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Cup size of a drink; size is the label the menu and the bag API use.
 */
@Serializable
@SerialName("com.valranor.android.shared.api.domain.bag.domain.model.CupSize")
enum class CupSize(val size: String) {
    SIZE_2OZ("2OZ"),
    SIZE_4OZ("4OZ"),
    SIZE_8OZ("8OZ"),
    SIZE_12OZ("12OZ"),
    SIZE_16OZ("16OZ"),
    SIZE_20OZ("20OZ"),
    SIZE_24OZ("24OZ"),
    UNKNOWN(""),
}
