package app.wallet.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import app.translations.StringResource

/**
 * Fetches the wallet pass URL and opens it in an external app. Shows an error toast when no URL
 * is returned or no app can handle it.
 */
suspend fun addToWalletAction(viewModel: WalletViewModel, activity: Context) {
    val walletUrl = viewModel.fetchWalletUrl()
    // A null URL shows the error toast and returns without logging a click.
    if (walletUrl == null) {
        Toast.makeText(
            /* context = */ activity,
            /* text = */ viewModel.resolveString(StringResource.mobile_loyalty_rewards_add_qr_code_to_wallet_error),
            /* duration = */ Toast.LENGTH_SHORT,
        ).show()
        return
    }
    try {
        // Logged before the launch attempt, so a tap is counted even when no app handles the URL.
        viewModel.eventDispatcher.logAddQRToWalletClick()
        // ACTION_VIEW lets the system choose which installed app opens the pass URL.
        val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(walletUrl) }
        activity.startActivity(intent)
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(
            /* context = */ activity,
            /* text = */ viewModel.resolveString(StringResource.mobile_loyalty_rewards_add_qr_code_to_wallet_error),
            /* duration = */ Toast.LENGTH_SHORT,
        ).show()
    }
}
