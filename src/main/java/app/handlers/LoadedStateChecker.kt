/*
 * Asks the view model to load subscription status only once the screen state's data is Loaded. Any
 * other DataState does nothing.
 */
package app.handlers

import app.productlist2.ProductListScreenState
import app.productlist2.ProductListViewModel
import app.runtime.state.State
import com.valranor.android.shared.core.DataState

internal fun LoadedStateChecker(viewModel: ProductListViewModel, paymentStatus: State<ProductListScreenState>) {
    if (paymentStatus.value.data is DataState.Loaded<*>) {
        viewModel.loadSubscriptionStatus()
    }
}
