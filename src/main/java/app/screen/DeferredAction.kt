package app.screen

import android.webkit.SslErrorHandler
import androidx.lifecycle.viewModelScope
import app.subscription2.SubscriptionViewModel
import app.subscription9.SheetDismissSuspender
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import app.navigation.Navigator
import kotlin.jvm.internal.Ref
import androidx.navigation.NavController

/**
 * Five untyped slots whose meaning depends on action: 0 retries loading the bag, others cancel a
 * pending SSL error and leave. (Action 1 was a Braze network request's body, which R8 merged into
 * this class; the Braze library runs its own.)
 */
class DeferredAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val action: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                val viewModel = first as SubscriptionViewModel
                viewModel.viewModelScope.launch { viewModel.loadSubscriptionBag(third as String, fourth as TaxRegion?) }
                return Unit
            }
            else -> {
                val sslErrorRef = first as Ref.ObjectRef<*>
                val onCancel = second as Function0<*>
                val navController = third as NavController
                val scope = fourth as CoroutineScope
                val sheetState = fifth as ModalSheetState
                // The handler may be null when no SSL error is pending; cancel is then skipped but
                // the sheet still closes.
                val handler = sslErrorRef.element as SslErrorHandler?
                handler?.cancel()
                // The sheet is hidden asynchronously, so onCancel and navigation run without
                // waiting for the animation to finish.
                scope.launch { SheetDismissSuspender(sheetState)() }
                onCancel.invoke()
                navController.navigate(NavigatorDestination.AccountScreenDestination)
                return Unit
            }
        }
    }
}
