package app.wallet.model

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.account.domain.model.Profile

/** The wallet card: the customer's [code], the [barcode] payload its QR encodes, and whether it is [isActive] (a subscriber's). */
data class WalletCard(val code: String, val barcode: String, val isActive: Boolean)

/** The profile area's state: idle, loading, loaded (with the profile) or failed. */
data class ScreenState(val status: E1_2<Profile?>)
