/*
 * Turns the repository's wallet URL load into a result that callers can branch on.
 */
package app.di8

import app.error.ApiError
import app.error.ApiSuccess
import app.wallet.rewards.WalletRepository
import com.valranor.android.features.wallet.domain.model.WalletUrl

class WalletUrlResolver(
    private val repository: WalletRepository,
) {
    /**
     * On success only mobileWallet is kept; an ApiError becomes a RewardsError with its code and
     * message.
     */
    suspend fun resolveWalletUrl(): WalletUrlResult =
        when (val result = repository.loadWalletUrls()) {
            is ApiSuccess -> WalletUrlSuccess(WalletUrl(result.data.mobileWallet))
            is ApiError -> RewardsError(result.code, result.message)
        }
}
