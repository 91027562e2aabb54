package app.di8

/** The outcome of resolving the wallet URL: [WalletUrlSuccess] or [RewardsError]. */
sealed class WalletUrlResult
