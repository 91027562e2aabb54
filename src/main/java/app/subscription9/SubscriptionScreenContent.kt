/*
 * Builds the subscription screen: a top bar, then a centered column showing either ErrorContent or
 * a WebViewContainer. savedUrl selects the error view and paused shows the LoadingIndicator. The
 * web view callbacks and the error reload set these two states, so the screen swaps views through
 * recomposition. URL changes go to a remembered SubscriptionUrlHandler, which writes into
 * accountNavigator and duration, the same state objects this screen holds.
 */
package app.subscription9

import U.O1_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavHostController
import app.navigation.Navigator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Subscription screen: a top bar, then either an error view or the subscription web view,
 * with a loading indicator on top while loading.
 */
class SubscriptionScreenContent(
    private val modifier: Modifier,
    private val navigator: NavHostController,
    private val urlHandler: Function1<String, Unit>,
    private val onBackPressed: Function0<Unit>,
    private val accountNavigator: MutableState<String>,
    private val dispatch: Function1<String, Unit>,
    private val collapsingMode: String,
    private val onSubscriptionChanged: UriHandler,
    private val showUrlBar: Boolean,
    private val urlNavigator: Navigator,
    private val editMode: String,
    private val savedUrl: MutableState<Boolean>,
    private val paused: MutableState<Boolean>,
    private val duration: MutableIntState,
    private val webView: Ref.ObjectRef<Any?>,
    private val pageCallback: (Any?, Any?) -> Unit,
    private val titleText: String,
    private val coScope: CoroutineScope,
    private val biometricsState: O1_2
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // On back, onBackPressed runs first. urlHandler then receives the last URL that
            // SubscriptionUrlHandler stored in accountNavigator, and only after that is the back
            // stack popped.
            TopBar(
                navigator,
                title = 2131951971,
                showBackButton = true,
                onBackPassNavigation = {
                    onBackPressed()
                    urlHandler(accountNavigator.value)
                    navigator.popBackStack()
                }
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (savedUrl.value) {
                    // Reload clears the error flag and turns paused on. The next recomposition
                    // rebuilds WebViewContainer with the indicator shown until the web view clears
                    // paused again.
                    ErrorContent(
                        text = null,
                        shouldShowCloseButton = false,
                        tracking = dispatch,
                        onReload = {
                            paused.value = true
                            savedUrl.value = false
                        }
                    )
                } else {
                    // Only the plain values are keys. The state holders are passed by reference,
                    // so the handler writes the URL and count into states this screen also reads.
                    val urlChangeHandler = remember(showUrlBar, onBackPressed, navigator, collapsingMode, urlNavigator, editMode) {
                        SubscriptionUrlHandler(
                            showUrlBar,
                            collapsingMode,
                            urlNavigator,
                            editMode,
                            accountNavigator,
                            duration,
                            onBackPressed,
                            navigator
                        )
                    }
                    // The second argument clears paused to hide the indicator. The third opens the
                    // given URL through the platform UriHandler. The last sets savedUrl, so the
                    // error view replaces the web view.
                    WebViewContainer(
                        collapsingMode,
                        { paused.value = false },
                        { _, url -> onSubscriptionChanged.openUri(url) },
                        urlChangeHandler,
                        {
                            // launch returns at once, so pageCallback runs without waiting for the
                            // sheet to finish hiding.
                            coScope.launch { SheetDismissSuspender(biometricsState)() }
                            pageCallback(webView.element, titleText)
                        },
                        { savedUrl.value = true }
                    )
                }
                // The indicator sits after the content in the centered column and appears whenever
                // paused is true, in both the error and web view branches.
                if (paused.value) {
                    LoadingIndicator()
                }
            }
        }
    }
}
