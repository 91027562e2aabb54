/*
 * Lays out the subscription web content inside a modal bottom sheet layout that starts hidden and
 * whose sheet holds the SSL error prompt. Loading, error, title and hidden-count state are
 * remembered here and passed to SubscriptionScreenContent. The same coroutine scope, sheet state
 * and WebView reference holder go to both the sheet content and the main content. Either side can
 * therefore set or read the WebView reference and drive the one sheet.
 */
package app.subscription9

import Pj.Navigator
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import account.deletion.SslErrorSheetContent
import kotlin.jvm.internal.Ref
import dispatch.CaseDispatchFunction
import x2.NavController

/**
 * The object holds no state of its own, and all state lives in remember calls. That state is kept
 * across recompositions but reset when WebViewContent leaves the composition.
 */
object WebViewHost {
    /**
     * Composable wrapper that renders a modal bottom sheet holding the SSL error confirmation
     * (sheetContent) on top of the root SubscriptionScreenContent layout.
     */
    @Composable
    fun WebViewContent(
        modifier: Modifier,
        urlResource: String,
        sslErrorTitle: String,
        sslErrorMessage: String,
        sslErConfirmButText: String,
        sslErDismissButText: String,
        navController: NavController,
        onProcessCS: () -> Unit,
        dynamicText: (Any) -> Unit,
        onCloseAnalyticsEvent: (Any) -> Unit,
        onErrorAnalyticsEvent: (Any, Any) -> Unit,
        navigator: Navigator,
        title: Boolean,
        planId: String
    ) {
        // === 1. Composable Variables (remember state)
        val isLoading = remember { mutableStateOf(true) }
        // The first frame shows loading with no error, before any page result is recorded.
        val isError = remember { mutableStateOf(false) }
        // It is passed on as a MutableState rather than a String, so the main content can update
        // the title and readers recompose.
        val webViewTitle = remember { mutableStateOf("") }
        // This count starts at 0 and is handed to the main content as an observable int state.
        val mHiddenCount = remember { mutableIntStateOf(0) }

        // Holder shared by the sheet content and the main content
        val webViewRef = remember { Ref.ObjectRef<Any?>() }

        // === 2. Coroutine Scope
        val scope = rememberCoroutineScope()

        // === 3. Modal Bottom Sheet State
        val sheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            confirmValueChange = remember { CaseDispatchFunction(24) }
        )

        // === 4. Retrieve composition local values
        val compositionLocalValue = L0.z0_2.r.current
        // Both values are read once per composition before the layout. The color becomes the sheet
        // background, and the local value goes to the main content.
        val uiColor = s0.p_2.h

        // The SubscriptionScreenContent is set as the main content, and the SSL error content is the sheetContent.
        ModalBottomSheetLayout(
            sheetContent = {
                SslErrorSheetContent(
                    modifier,
                    sslErrorTitle,
                    sslErrorMessage,
                    sslErConfirmButText,
                    sslErDismissButText,
                    webViewRef,
                    scope,
                    sheetState,
                    onProcessCS,
                    navController
                )
            },
            sheetState = sheetState,
            sheetBackgroundColor = uiColor,

            // MAIN CONTENT LAMBDA (SubscriptionScreenContent)
            content = {
                SubscriptionScreenContent(
                    modifier = modifier,
                    navController = navController,
                    onCloseAnalyticsEvent = onCloseAnalyticsEvent,
                    onProcessCS = onProcessCS,
                    webViewTitle = webViewTitle,
                    dynamicText = dynamicText,
                    urlResource = urlResource,
                    compositionLocalValue = compositionLocalValue,
                    showToolbar = title,
                    navigator = navigator,
                    planId = planId,
                    isError = isError,
                    isLoading = isLoading,
                    mHiddenCount = mHiddenCount,
                    webViewRef = webViewRef,
                    onErrorAnalyticsEvent = onErrorAnalyticsEvent,
                    sslErrorMessage = sslErrorMessage,
                    scope = scope,
                    sheetState = sheetState
                )
            }
        )
    }
}
