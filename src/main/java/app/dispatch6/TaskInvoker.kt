/*
 * Packages one of several deferred actions as a no-argument function. The kind picks the action,
 * and target and argument are cast to the types that action needs only when invoke runs, so a
 * wrong pairing fails then rather than at construction. Branches that call helpers return those
 * helpers' results, and the rest return Unit.
 */
package app.dispatch6

import analytics.events.TermsClicked
import androidx.lifecycle.viewModelScope
import app.bag5.BagViewModel
import app.bag6.BagScreenViewModel
import app.bag6.BagUiState
import app.di5.LoadedState
import app.di5.LoadingState
import app.navigation.NavBackStackEntry
import app.navigation.NavController
import app.navigation.navigateTo
import app.navigator.BackStackNavigator
import app.order.OrderBag
import app.translations.StringResource
import com.braze.models.i_2
import com.braze.requests.f_2
import com.braze.requests.framework.h_2
import com.braze.requests.framework.queue.c_2
import com.braze.storage.p_2
import com.braze.storage.v_2
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TaskInvoker(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> c_2.a(target as f_2, argument as h_2)
            1 -> {
                (target as BackStackNavigator).popBackStack(argument as NavBackStackEntry, false)
                Unit
            }
            // Opens the terms page from a URL string looked up through the view model, then
            // records the TermsClicked event once navigation has been requested.
            2 -> {
                val navController = target as NavController
                val viewModel = argument as BagViewModel
                navController.navigateTo(
                    NavigatorDestination.WebViewScreenDestination(
                        viewModel.getString(StringResource.mobile_urls_terms_and_conditions),
                        2131951971,
                    ),
                )
                viewModel.analytics.track(TermsClicked)
                Unit
            }
            // Calls the target function with the data of the loaded state and drops that
            // function's own result.
            3 -> {
                (target as (Any?) -> Any?).invoke(
                    (argument as LoadedState<*>).data,
                )
                Unit
            }
            4 -> {
                val viewModel = target as BagViewModel
                // The loaded data must be an OrderBag, and its order id and store id select the
                // bag.
                val orderBag = (argument as LoadedState<*>).data as OrderBag
                viewModel.selectBag(orderBag.orderId, orderBag.store.id)
                Unit
            }
            5 -> p_2.a(target as Set<*>, argument as Set<*>)
            6 -> p_2.a(target as Ref.ObjectRef<*>, argument as p_2)
            7 -> v_2.a(target as v_2, argument as i_2)
            8 -> v_2.a(target as v_2, argument as Set<*>)
            else -> {
                // Covers kind 9 and any kind not matched above. The state is set to loading before
                // the load coroutine starts, so the UI shows loading even before the launched load
                // runs.
                val viewModel = target as BagScreenViewModel
                val bagId = argument as String
                viewModel.stateHolder.state.update { BagUiState(LoadingState) }
                viewModel.viewModelScope.launch { viewModel.loadBag(bagId) }
                Unit
            }
        }
    }
}
