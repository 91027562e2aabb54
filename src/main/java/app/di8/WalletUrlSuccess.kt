/*
 * Success case of WalletUrlResult, holding the loaded WalletUrl.
 */
package app.di8

import com.valranor.android.features.wallet.domain.model.WalletUrl

data class WalletUrlSuccess(val walletUrl: WalletUrl) : WalletUrlResult() {

    override fun toString(): String = "Success(walletUrl=$walletUrl)"
}
