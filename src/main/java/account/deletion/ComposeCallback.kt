/*
 * Bundles four callbacks into one function object: the six untyped constructor slots are cast
 * differently depending on index, and invoke runs the matching branch with its single argument.
 * Index 0, and any index other than 0 to 2, acts as a disposable-effect body that attaches a
 * LifecycleEventHandler to an owner's lifecycle and returns an ObserverRemover for it. Index 1
 * starts a coroutine job at most once and keeps it in a MutableState, and index 2 configures and
 * loads a WebView. Callers must fill the slots with exactly the types their branch casts to, or
 * invoke throws ClassCastException.
 */
package account.deletion

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.home2.ThemeHomeViewModel
import app.home3.HomeViewModel
import app.subscription9.WebContentClient
import app.util.ObserverRemover
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ComposeCallback(
    private val callback: Any?,
    private val lifecycle: Any?,
    private val lifecycleOwner: Any?,
    private val handler: Any?,
    private val bottom: Any?,
    private val top: Any?,
    private val index: Int
) : (Any?) -> Any? {
    override fun invoke(firstArg: Any?): Any? {
        // Slots are positional: the same parameter holds a LifecycleOwner under index 0 but a URL
        // string under index 2, so the field names do not describe their content.
        return when(index) {
            0 -> {
                val owner = callback as LifecycleOwner
                val viewModel = lifecycle as HomeViewModel
                val observerRef = lifecycleOwner as Ref.ObjectRef<*>
                val navController = handler as NavController
                val state = bottom as State<*>
                val activity = top as ComponentActivity
                val effectScope = firstArg as DisposableEffectScope
                // Built here with the NavController, the activity and index 0, whereas the branch
                // for other indexes builds it with a callback, a Context and index 1.
                val observer = LifecycleEventHandler(viewModel, observerRef, effectScope, navController, state, activity, 0)
                owner.lifecycle.addObserver(observer)
                ObserverRemover(14, owner, observer)
            }
            1 -> {
                val scope = callback as CoroutineScope
                val mapConfig = lifecycle as dispatch.X_2
                val parentContext = lifecycleOwner as Z.n_2
                val mapHolder = handler as pd.u_2
                @Suppress("UNCHECKED_CAST")
                val jobState = bottom as MutableState<Job?>
                val contentState = top as MutableState<*>
                val mapView = firstArg as La.b_2
                // The map job is started only once per view
                if (jobState.value == null) {
                    val content = contentState.value as Function2<*, *, *>
                    // UNDISPATCHED runs the block on the current thread up to its first suspension
                    // before launch returns, and storing the Job in jobState makes later
                    // invocations skip this branch.
                    jobState.value = scope.launch(
                        start = CoroutineStart.UNDISPATCHED,
                        block = pd.q_2(mapView, mapHolder, parentContext, mapConfig, content, null)
                    )
                }
                Unit
            }
            2 -> {
                val url = callback as String
                val view = firstArg as WebView
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills its parent in both
                // directions.
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                val settings = view.settings
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = true
                // The other five slots become the client's callbacks, and the client is installed
                // before loadUrl so the first load already goes through it.
                view.webViewClient = WebContentClient(
                    lifecycle as Function2<*, *, *>,
                    lifecycleOwner as Function0<*>,
                    handler as Function0<*>,
                    bottom as Function1<*, *>,
                    top as Function1<*, *>
                )
                view.loadUrl(url)
                Unit
            }
            else -> {
                val owner = callback as LifecycleOwner
                val viewModel = lifecycle as ThemeHomeViewModel
                val observerRef = lifecycleOwner as Ref.ObjectRef<*>
                val onEvent = handler as Function1<*, *>
                val context = bottom as Context
                val state = top as MutableState<*>
                val effectScope = firstArg as DisposableEffectScope
                val observer = LifecycleEventHandler(viewModel, observerRef, effectScope, onEvent, context, state, 1)
                owner.lifecycle.addObserver(observer)
                ObserverRemover(21, owner, observer)
            }
        }
    }
}
