package app.screen

import android.webkit.SslErrorHandler
import app.navoptions.NavOptionLambdas
import app.subscription2.SubscriptionViewModel
import app.subscription9.SheetDismissSuspender
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import coroutines.CoroutineLauncher
import coroutines.CoroutineScope
import design.ModalSheetState
import app.navigation.Navigator
import kotlin.jvm.internal.Ref
import navigation.HostNavController
import navigation.NavController
import org.json.JSONObject

/**
 * Five untyped slots whose meaning depends on action: 0 retries applyCoupon, 1 forwards to a Braze
 * call, others cancel a pending SSL error and leave.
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
                (first as SubscriptionViewModel).applyCoupon(
                    second as Navigator,
                    third as String,
                    fourth as TaxRegion,
                    fifth as NavigatorDestination
                )
                return Unit
            }
            1 -> return com.braze.communication.e_2.a(
                first as Lazy<*>,
                second as com.braze.requests.util.c_2,
                third as com.braze.communication.e_2,
                fourth as Map<*, *>,
                fifth as JSONObject
            )
            else -> {
                val sslErrorRef = first as Ref.ObjectRef<*>
                val onCancel = second as Function0<*>
                val navController: NavController = third as HostNavController
                val scope = fourth as CoroutineScope
                val sheetState = fifth as ModalSheetState
                // The handler may be null when no SSL error is pending; cancel is then skipped but
                // the sheet still closes.
                val handler = sslErrorRef.element as SslErrorHandler?
                handler?.cancel()
                // The sheet is hidden asynchronously, so onCancel and navigation run without
                // waiting for the animation to finish.
                CoroutineLauncher.launch(scope, null, null, SheetDismissSuspender(sheetState, null), 3)
                onCancel.invoke()
                navController.navigate(NavigatorDestination.AccountScreenDestination, NavOptionLambdas(26))
                return Unit
            }
        }
    }
}
