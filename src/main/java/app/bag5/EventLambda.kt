/*
 * Routes one argument to a BagViewModel action chosen by index. The actions are removing a line
 * item, launching an order sync, or translating a string resource.
 */
package app.bag5

import androidx.lifecycle.viewModelScope
import coroutines.CoroutineLauncher
import app.bag.model.NewLineItem
import app.translations.StringResource

public class EventLambda(val viewModel: BagViewModel, val index: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (index) {
            0 -> {
                val item = value as NewLineItem
                val vm = viewModel
                // The item is passed through with the fixed arguments 0 and false.
                vm.removeLineItem(item, 0, false)
                Unit
            }
            1 -> {
                val booleanValue = value as Boolean
                val vm = viewModel
                val scope = vm.viewModelScope
                val syncOrder = SyncOrderAction(vm, booleanValue)
                // The sync runs in viewModelScope, so it is cancelled when the view model is
                // cleared rather than when the caller goes away.
                CoroutineLauncher.launch(scope, block = syncOrder)
                Unit
            }
            else -> {
                val stringResource = value as StringResource
                val vm = viewModel
                // Every index above 1 lands here, and unlike the other branches it returns the
                // translation's result instead of Unit.
                vm.translate(stringResource)
            }
        }
    }
}
