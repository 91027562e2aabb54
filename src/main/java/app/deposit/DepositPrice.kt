package app.deposit

import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice

/** A bottle deposit or carrier bag charge as the bag's totals show it: its localised price. */
fun formatDepositPrice(price: BottleDepositPrice): String = price.localisedPrice.orEmpty()
