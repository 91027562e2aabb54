package app.pricing

import app.util.formatPrice
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.common.domain.model.Price

/**
 * The bag's subtotal less the bottle deposit, which the totals show on a row of its own: a
 * subtotal of 350 with a deposit of 25 is "£3.25".
 */
fun formatSubtotal(subtotal: Price, deposit: BottleDepositPrice?): String =
    formatPrice(subtotal.copy(centAmount = subtotal.centAmount - (deposit?.centAmount ?: 0)))
