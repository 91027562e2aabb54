/*
 * Clears the busy flag on the loading controller and changes nothing else.
 */
package app.productlist2

suspend fun ProductListViewModel.loadingOff() {
    loadingController.setBusy(false)
}
