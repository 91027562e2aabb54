/*
 * Holds one barista choice: a key, an optional label and price, and its CustomisationType.
 */
package app.menu.model

import com.valranor.android.shared.common.domain.model.Price

data class BaristaOption(
    val key: String,
    val localisedLabel: String?,
    val price: Price?,
    val type: CustomisationType,
)
