/*
 * Calls fetchMap on the view model's analyticsTracker and ignores any result.
 */
package app.home5

suspend fun refreshMenu(menuViewModel: BaristaMenuViewModel) {

    menuViewModel.analyticsTracker.fetchMap()

}
