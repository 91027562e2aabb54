/*
 * Holds a line's chosen quantity and its price for that quantity.
 */
package orderagain

import com.valranor.android.shared.common.domain.model.Price

data class ItemInfoUI(
    val quantity: Int,
    val linePrice: Price,
)
