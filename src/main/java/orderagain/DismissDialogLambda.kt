/*
 * Clears the busy flag when the busy-shop dialog is dismissed.
 */
package orderagain

internal fun DismissDialogLambda(viewModel: OrderAgainViewModel) {

    viewModel.busyFlag.setBusy(false)
}
