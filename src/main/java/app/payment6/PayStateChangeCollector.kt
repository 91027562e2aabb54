/*
 * Hands the current output data and the view model's state-change callback to
 * delegate.handleResult.
 */
package app.payment6

class PayStateChangeCollector(private val viewModel: CashAppPayComponent) {

    suspend fun collect() {
        viewModel.delegate.handleResult(
            viewModel.outputData as CashAppPayOutputData,
            viewModel::onCashAppPayStateChanged
        )
    }
}
