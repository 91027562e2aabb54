/*
 * Hands the view model's current output data to delegate.handleError.
 */
package app.payment6

class InitialStateCollector(private val viewModel: CashAppPayComponent) {

    suspend fun collect() {
        viewModel.delegate.handleError(viewModel.outputData as CashAppPayOutputData)
    }
}
