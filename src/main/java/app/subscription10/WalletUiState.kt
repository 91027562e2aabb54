package app.subscription10

import app.di5.ThemeConfig
import app.walletstate.RewardSummaryState
import app.walletstate.SemanticsState
import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

/** What the wallet screen shows: the profile, its QR code, the rewards summary and the flags read on the way. */
data class WalletUiState(
    val profileState: E1_2<Profile?> = ThemeConfig,
    val qrCodeState: SemanticsState? = null,
    val isQrAutoRefreshing: Boolean = false,
    val qrRefreshDuration: Long = 0L,
    val isEmployee: Boolean = false,
    val screenshotDisabled: Boolean = false,
    val hasActiveSubscription: Boolean = false,
    val rewards: RewardSummaryState = RewardSummaryState(false, null),
    val configuration: MarketConfiguration? = null,
    val isTippingSuccess: Boolean? = null,
)
