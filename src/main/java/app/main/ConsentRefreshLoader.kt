/*
 * Reloads tracking, refreshes the view model, then syncs market preferences, each awaited in that
 * order.
 */
package app.main

internal class ConsentRefreshLoader(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.tracking.reload()
        viewModel.refresh()
        val newsletterSingle = viewModel.marketPreferencesSyncer.value
        newsletterSingle.syncMarketPreferences()
    }
}
