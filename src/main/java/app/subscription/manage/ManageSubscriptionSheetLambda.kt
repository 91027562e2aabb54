/*
 * Runs only when the current view state's sheet equals a new OpenSheet instance. It then builds a
 * SheetContent from the sheet state, store, scope and view model, writes it into store wrapped by
 * h0.b_2, and calls ManageSubscriptionSections.showSheet. Any other sheet value leaves everything
 * untouched.
 */
package app.subscription.manage

import U.O1_2
import billing.viewstate.SubscriptionDetailsViewState
import subscriptionviewmodel.ManageSubscriptionViewModel
import uistate.OpenSheet

class ManageSubscriptionSheetLambda(
    val uiState: Z.a0_2<Any?>,
    val scope: dn.C_2,
    val sheetState: O1_2,
    val viewModel: ManageSubscriptionViewModel,
    val store: Z.a0_2<Any?>,
) {
    suspend operator fun invoke(coroutineScope: dn.C_2) {
        // Rebuild the sheet content when the state asks for the sheet.
        if ((uiState.value as SubscriptionDetailsViewState).sheet == OpenSheet()) {
            val sheetState = this.sheetState
            val store = this.store
            val scope = this.scope
            val content = SheetContent(1, sheetState, store, scope, viewModel)
            store.value = h0.b_2(content, 1031022869, true)
            ManageSubscriptionSections.showSheet(sheetState, scope)
        }
    }
}
