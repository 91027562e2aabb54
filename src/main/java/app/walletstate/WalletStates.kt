package app.walletstate

import qroptions.PretRequest
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary

/** The wallet's QR code: the customer's code, the payload it encodes, whether it refreshes, and its spoken description. */
data class SemanticsState(
    val code: String,
    val request: PretRequest,
    val refreshable: Boolean,
    val description: String,
)

/** The rewards summary once loaded (null before). */
data class RewardSummaryState(val isLoaded: Boolean, val data: RewardSummary?)
