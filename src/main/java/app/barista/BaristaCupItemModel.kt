/*
 * Holds one cup-size choice for display: size, label, selection state and price.
 */
package app.barista

import com.valranor.android.shared.common.domain.model.Price

data class BaristaCupItemModel(
    val cupSize: CupSize,
    val localisedLabel: String,
    val isSelected: Boolean,
    val price: Price
)
