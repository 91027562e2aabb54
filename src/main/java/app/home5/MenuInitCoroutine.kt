/*
 * Asks the banner state's api to refresh, passing true.
 */
package app.home5

suspend fun initMenu(menuViewModel: BaristaMenuViewModel
) {
    menuViewModel.bannerState.api.refresh(true)
}
