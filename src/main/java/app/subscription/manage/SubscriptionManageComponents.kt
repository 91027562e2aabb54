/*
 * Builds the subscription reactivation screen in Jetpack Compose. SubscriptionManageScreen gets
 * ReactivationViewModel from Koin, collects its state and events, and passes them into
 * SubscriptionManageContent, which lays out the summary card and reactivation button inside a
 * modal bottom sheet layout. One remembered state holds whatever composable the sheet shows.
 * Events and payment errors replace it, and launchInScope hides the sheet before swapping the
 * content. Many texts come from the view model's resolveString and fall back to a bundled string
 * resource when the translation is empty. A price-increase banner is drawn over the column inside
 * a Box.
 */
package app.subscription.manage

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.ui.platform.LocalContext as LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import designsystem.AppBanner
import components.PrimaryButton as AppButton
import components.AppDialog
import components.AppToolbar as AppTopBar
import events.ReactivationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.valranor.android.shared.common.domain.model.market.Market
import org.koin.androidx.compose.koinViewModel
import app.di5.ErrorState
import app.dispatch.LifecycleObserverDispatch
import billing.subscription.NotificationType as CSStatus
import theme.DividerColor
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource
import app.subscription5.ReactivationViewModel
import billing.viewstate.ReactivateSubscriptionViewState
import androidx.navigation.NavController as A_2

/**
 * Error dialog showing a title and a message.
 */
@Composable
fun ErrorDialogContent(
    errorTitle: String,
    errorMessage: String,
    onConfirmAction: () -> Unit,
    onDismissAction: () -> Unit
) {
    // Tapping the title and message column runs onDismissAction, while the dialog's
    // onDismissRequest runs onConfirmAction, so each caller decides which of its actions belongs
    // to which gesture.
    AppDialog(
        content = {
            Column(modifier = Modifier.clickable(onClick = onDismissAction)) {
                Text(text = errorTitle)
                Text(text = errorMessage)
            }
        },
        onDismissRequest = { onConfirmAction() }
    )
}

/**
 * PaymentErrorDialog Composable — error handling dialog.
 *
 * Displays a dialog when the payment process fails.
 *
 * @param onNavigateToPage Callback used when the dialog is dismissed
 * @param onRetryReactivation Callback used from the dialog content
 * @param reactivationViewModel ViewModel for translations
 */
@Composable
fun PaymentErrorDialog(
    onNavigateToPage: () -> Unit = {},
    onRetryReactivation: () -> Unit = {},
    reactivationViewModel: ReactivationViewModel? = null
) {
    // Get error messages from ViewModel if available, else fall back to the bundled strings
    val errorTitle = reactivationViewModel?.resolveString(StringResource.mobile_shoppingbag_payment_error_message_title) ?: ""
    // takeIf turns an empty result into null so the bundled resource is used; this covers both a
    // missing view model, where errorTitle is "", and a key that resolves to an empty string.
    val titleText = errorTitle.takeIf { it.isNotEmpty() } ?: stringResource(2131952494)

    val errorMessage = reactivationViewModel?.resolveString(StringResource.mobile_shoppingbag_payment_error_message_text) ?: ""
    // The body falls back on its own, independently of the title, so a translated title can appear
    // next to a bundled message.
    val bodyText = errorMessage.takeIf { it.isNotEmpty() } ?: stringResource(2131952493)

    // Following ErrorDialogContent's wiring, onNavigateToPage runs on the dialog's dismiss request
    // and onRetryReactivation runs on a tap on the text.
    ErrorDialogContent(
        errorTitle = titleText,
        errorMessage = bodyText,
        onConfirmAction = onNavigateToPage,
        onDismissAction = onRetryReactivation
    )
}

/**
 * Subscription summary card with product details.
 *
 * @param state The current reactivation state to display.
 * @param reactivationViewModel ViewModel for translations.
 */
@Composable
fun SubscriptionSummary(
    state: ReactivateSubscriptionViewState,
    reactivationViewModel: ReactivationViewModel,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .padding(vertical = 16.dp)
    ) {
        // Product icon on the left
        Image(
            painter = if (state.iconName.equals("img.coffeesubs.info.premium.coffee", false)) {
                // equals is called with ignoreCase set to false, so only an exact, case-sensitive
                // match on iconName picks this image; every other value uses the image in the else
                // branch.
                painterResource(2131231041)
            } else {
                painterResource(2131231005)
            },
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .height(65.dp)
                .padding(start = 16.dp),
            contentScale = ContentScale.FillHeight
        )

        Spacer(modifier = Modifier.width(dimensionResource(2131166134)))

        // Text and details
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            verticalArrangement = Arrangement.Center
        ) {
            // A null planName shows an empty text, so the price line keeps its place below it.
            Text(
                text = state.planName ?: "",
                style = LocalAppTypography.current.titleLarge
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Price and suffix are joined without a separator: price "9.99" with a suffix
            // resolving to "/month" gives "9.99/month". A null price leaves only the suffix.
            Text(
                text = (state.price ?: "") + reactivationViewModel.resolveString(StringResource.mobile_subscriptions_price_suffix),
                color = LocalAppColors.current.textSecondary,
                style = LocalAppTypography.current.labelLarge
            )
        }
    }
}

/**
 * Reactivation button with the reactivate conditions text above it.
 *
 * @param isSkipPayment Selects the button title.
 * @param onProcessingChange Callback invoked when the button is clicked.
 * @param showTermsAndConditions Passed to the button's loading state.
 * @param reactivationViewModel ViewModel for translations.
 * @param onShowTermsChanged Callback invoked when the highlighted conditions text is clicked.
 */
@Composable
fun ReactivateSubscriptionButton(
    isSkipPayment: Boolean,
    onProcessingChange: () -> Unit,
    showTermsAndConditions: Boolean,
    reactivationViewModel: ReactivationViewModel,
    onShowTermsChanged: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Bottom
    ) {

        // The spacer and divider separate the conditions text and button from the content above
        // them.
        Spacer(modifier = Modifier.height(48.dp))

        Divider(color = DividerColor, thickness = 1.dp)

        // Display reactivate conditions text
        val configuration: MarketConfiguration? = reactivationViewModel.marketConfiguration
        configuration?.countryCode
        val market = Market.UNITED_KINGDOM
        // Any tap on the conditions line is forwarded to onShowTermsChanged, as explained in
        // ReactivateConditionsText.
        ReactivateConditionsText(
            onClick = { onShowTermsChanged() },
            reactivationViewModel = reactivationViewModel
        )

        // Button to reactivate the subscription
        val buttonText = if (isSkipPayment) {
            // A true isSkipPayment selects the activate title; otherwise the payment button title
            // is used. Neither key has a bundled fallback.
            reactivationViewModel.resolveString(StringResource.mobile_sollelix_promobox_activate_subscription)
        } else {
            reactivationViewModel.resolveString(StringResource.mobile_subscriptions_bag_cs_payment_button_title)
        }

        // Role.Button exposes a button role to accessibility services. mergeDescendants is false,
        // so the node does not absorb its children's semantics.
        val buttonModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .semantics(mergeDescendants = false) { role = Role.Button }

        // isLoading comes from showTermsAndConditions. On the main screen this is the isLoading
        // flag toggled by the ShowLoading and HideLoading events; in the bottom sheet copy it is
        // always false.
        AppButton(
            text = buttonText,
            modifier = buttonModifier,
            isLoading = showTermsAndConditions,
            onClick = { onProcessingChange() }
        )
    }
}

/**
 * Subscription manage content: a modal bottom sheet layout around the screen content.
 *
 * @param state The current reactivation state to display.
 * @param onProcessReactivation Callback for reactivation processing.
 * @param navigateToSubscriptionDetail Callback to navigate to subscription detail.
 * @param showPaymentErrorOverlay Loading flag of the screen.
 * @param sheetState State of the modal bottom sheet.
 * @param sheetContent Content shown in the modal bottom sheet.
 * @param reactivationViewModel ViewModel for translations.
 * @param handler Scroll state of the content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionManageContent(
    state: ReactivateSubscriptionViewState,
    onProcessReactivation: () -> Unit,
    navigateToSubscriptionDetail: () -> Unit,
    showPaymentErrorOverlay: Boolean,
    sheetState: ModalBottomSheetState,
    sheetContent: @Composable () -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    onToggleChange: (Boolean) -> Unit,
    showProcessingOverlay: Boolean,
    showRefresh: Boolean,
    wrongPager: String,
    reactivationViewModel: ReactivationViewModel,
    action: (String) -> Unit,
    handler: ScrollState = rememberScrollState(),
) {
    // sheetContent is wrapped in a new lambda, so the layout calls whatever composable the caller
    // passes on this composition; on the screen that is the current value of the remembered
    // sheet-content state.
    ModalBottomSheetLayout(
        sheetContent = { sheetContent() },
        sheetState = sheetState,
        sheetBackgroundColor = LocalAppColors.current.sheetBackground,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(handler)
            ) {
                SubscriptionSummary(
                    state = state,
                    reactivationViewModel = reactivationViewModel,
                )
                // The button title follows showProcessingOverlay, the loading state follows
                // showPaymentErrorOverlay, and the conditions text calls
                // navigateToSubscriptionDetail, which the screen maps to navigateBack.
                ReactivateSubscriptionButton(
                    isSkipPayment = showProcessingOverlay,
                    onProcessingChange = onProcessReactivation,
                    showTermsAndConditions = showPaymentErrorOverlay,
                    reactivationViewModel = reactivationViewModel,
                    onShowTermsChanged = navigateToSubscriptionDetail
                )
            }
        }
    )
}

/**
 * Subscription manage screen - main entry point for subscription manage.
 *
 * Handles the bottom sheet, loading state, reactivation events and the price increase banner.
 *
 * @param modifier Modifier of the screen column.
 * @param navController Navigation controller for the top bar and navigation.
 * @param onProcessCS Callback invoked after a successful reactivation.
 * @param updateCSStatus Callback receiving the new status after a successful reactivation.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionManageScreen(
    modifier: Modifier,
    navController: A_2,
    onProcessCS: () -> Unit,
    updateCSStatus: (String) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // koinViewModel returns the same instance across recompositions for the current owner, so
    // state and the bottomSheetShown flag persist between them.
    val reactivationViewModel = koinViewModel<ReactivationViewModel>()
    val state = reactivationViewModel.state.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()

    // The sheet starts hidden. skipHalfExpanded makes show() open it fully, and confirmValueChange
    // returning true accepts every target value, including hiding by gesture.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )

    // This holder for the sheet's composable starts as a 1 dp spacer. It is later set to the
    // payment error dialog, to the reactivation sheet, or to empty content after launchInScope
    // hides the sheet.
    val sheetContent = remember {
        mutableStateOf<@Composable () -> Unit>({ Spacer(modifier = Modifier.height(1.dp)) })
    }
    // reactivate and launchBillingFlow both take this activity, so the composition's context must
    // be a ComponentActivity for the cast to succeed.
    val activity = LocalActivity.current as ComponentActivity
    // Keying remember on the view model reads its events property once per instance instead of on
    // every recomposition.
    val event = remember(reactivationViewModel) { reactivationViewModel.events }.collectAsState()
    val isLoading = remember { mutableStateOf(false) }

    // The observer is added when the effect enters and removed on dispose, including when
    // lifecycleOwner changes, so only the current owner's lifecycle reaches the view model through
    // it.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleObserverDispatch(reactivationViewModel, 4)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Closes the bottom sheet on back while it is visible
    BackHandler(bottomSheetState.isVisible) {
        // Passing empty content hides the sheet and then clears it. The handler is enabled only
        // while the sheet is visible, so at other times back presses go to the next handler.
        launchInScope(bottomSheetState, sheetContent, coroutineScope) {}
    }

    // The effect is keyed on the flag, so a snackbar is requested each time the flag turns true;
    // the banner below reads the same snackbar host state.
    LaunchedEffect(state.value.showUSPriceChangeMessage) {
        if (state.value.showUSPriceChangeMessage) {
            coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(message = "") }
        }
    }

    // The Box lets the price banner draw on top of the column rather than below it.
    Box {
        Column(modifier = modifier.fillMaxSize().statusBarsPadding()) {
            // Set once per failure (an effect keyed on the status: assigned during composition, a new
            // lambda each time recomposed without end).
            LaunchedEffect(state.value.reactivateSubscriptionState) {
            // Only an ErrorState puts the payment error dialog into the sheet, and both of its
            // callbacks hide the sheet and clear it. This branch sets content but does not call
            // show().
            if (state.value.reactivateSubscriptionState is ErrorState) {
                sheetContent.value = {
                    PaymentErrorDialog(
                        onNavigateToPage = { launchInScope(bottomSheetState, sheetContent, coroutineScope) {} },
                        onRetryReactivation = { launchInScope(bottomSheetState, sheetContent, coroutineScope) {} },
                        reactivationViewModel = reactivationViewModel
                    )
                }
            }
            }

            // Runs once per event (an effect keyed on it), so Reactivated navigates once.
            LaunchedEffect(event.value) {
            // Events not listed here, and a null value, fall through to the empty else branch.
            when (event.value) {
                ReactivationEvent.ShowBottomSheet -> {
                    // The lambda reads state.value when the sheet composes, so the summary follows
                    // later state updates. The button always shows the payment title and is never
                    // in the loading state; tapping it starts the billing flow, then hides and
                    // clears the sheet.
                    sheetContent.value = {
                        SubscriptionSummary(
                            state = state.value,
                            reactivationViewModel = reactivationViewModel,
                        )
                        ReactivateSubscriptionButton(
                            isSkipPayment = false,
                            onProcessingChange = {
                                reactivationViewModel.launchBillingFlow(activity)
                                launchInScope(bottomSheetState, sheetContent, coroutineScope) {}
                            },
                            showTermsAndConditions = false,
                            reactivationViewModel = reactivationViewModel,
                            onShowTermsChanged = {}
                        )
                    }
                    // The content is assigned synchronously before show() is launched, so the
                    // sheet opens already showing the reactivation content.
                    coroutineScope.launch(Dispatchers.Main) { bottomSheetState.show() }
                    // The flag is only ever set to true here, never reset.
                    if (!reactivationViewModel.bottomSheetShown) {
                        reactivationViewModel.bottomSheetShown = true
                    }
                }

                ReactivationEvent.ShowLoading -> isLoading.value = true

                ReactivationEvent.HideLoading -> isLoading.value = false

                // Both status callbacks run before navigation: updateCSStatus receives the
                // REACTIVATE state string, then onProcessCS runs, then the view model navigates.
                ReactivationEvent.Reactivated -> {
                    updateCSStatus(CSStatus.REACTIVATE.state)
                    onProcessCS()
                    // SubscriptionDetailsDestination is both the target and the inclusive pop-up
                    // destination, with clearBackStack set to true and replaceCurrent set to
                    // false.
                    reactivationViewModel.navigateTo(
                        NavigatorDestination.SubscriptionDetailsDestination,
                        replaceCurrent = false,
                        popUpDestination = NavigatorDestination.SubscriptionDetailsDestination,
                        popUpInclusive = true,
                        clearBackStack = true,
                        clearHistory = false
                    )
                }

                else -> {}
            }
            }

            AppTopBar(
                navController = navController,
                titleRes = 2131952491,
                showBackButton = true
            )

            // The reactivate lambda reads state.value when clicked, so it sends the state current
            // at that moment. showProcessingOverlay is true only when addCoupon exists and its
            // isSkipPayment is true; a null coupon gives false.
            SubscriptionManageContent(
                state = state.value,
                onProcessReactivation = { reactivationViewModel.reactivate(activity, state.value) },
                navigateToSubscriptionDetail = { reactivationViewModel.navigateBack() },
                showPaymentErrorOverlay = isLoading.value,
                sheetState = bottomSheetState,
                sheetContent = sheetContent.value,
                onCheckedChange = {},
                onToggleChange = {},
                showProcessingOverlay = state.value.addCoupon?.isSkipPayment == true,
                showRefresh = state.value.isPromoApplying,
                wrongPager = state.value.promoMsgCode,
                reactivationViewModel = reactivationViewModel,
                action = {},
            )
        }

        // Show price increase banner if applicable
        if (state.value.showUSPriceChangeMessage && state.value.subscription != null && state.value.planName != null) {
            // The banner composes only while the flag is true and both subscription and planName
            // are non-null.
            val snackbarHostState = scaffoldState.snackbarHostState
            // An empty translation for the banner message falls back to the bundled string
            // resource.
            val dsTxt = reactivationViewModel.resolveString(StringResource.mobile_banner_price_increase_info).takeIf { it.isNotEmpty() }
                ?: stringResource(2131951982)

            val effectiveDate = "22 March"
            val priceAmount = ""
            // suffix is assigned exactly once in either branch. Both branches pass priceAmount
            // first and effectiveDate second, so the translated pattern and the resource must take
            // their two arguments in that order.
            val suffix: String
            // resolveString is called again for formatting. A non-empty translation is used as a
            // format pattern, so a pattern like "%s from %s" receives priceAmount and then
            // effectiveDate.
            if (reactivationViewModel.resolveString(StringResource.mobile_banner_price_increase_banner_detail_dynamic).isNotEmpty()) {
                suffix = reactivationViewModel.resolveString(StringResource.mobile_banner_price_increase_banner_detail_dynamic).format(priceAmount, effectiveDate)
            } else {
                suffix = stringResource(2131951974, priceAmount, effectiveDate)
            }

            AppBanner(
                snackbarHostState,
                Modifier.statusBarsPadding().align(Alignment.TopCenter),
                dsTxt,
                suffix,
                false
            ) {
                // The view model is told about the dismissal first. The current snackbar is then
                // dismissed; currentSnackbarData is null when none is showing, and the ?. operator
                // then skips the call.
                reactivationViewModel.dismissPriceIncrease()
                snackbarHostState.currentSnackbarData?.dismiss()
            }
        }
    }
}

/**
 * Hides the bottom sheet on the main dispatcher and replaces its content.
 */
@OptIn(ExperimentalMaterialApi::class)
fun launchInScope(
    modalBottomSheetState: ModalBottomSheetState,
    showPaymentErrorOverlay: MutableState<@Composable () -> Unit>,
    coroutineScope: CoroutineScope,
    content: @Composable () -> Unit
) {
    // hide() suspends until the sheet finishes hiding, so the content is swapped only afterwards
    // and the old content stays visible while the sheet closes. If the scope is cancelled during
    // hide(), the assignment does not run.
    coroutineScope.launch(Dispatchers.Main) {
        modalBottomSheetState.hide()
        showPaymentErrorOverlay.value = content
    }
}

/**
 * Reactivate conditions text with a highlighted, clickable middle part.
 *
 * @param onClick Callback invoked when the text is clicked.
 * @param reactivationViewModel ViewModel for translations, or null to use the bundled strings.
 */
@Composable
fun ReactivateConditionsText(
    onClick: () -> Unit,
    reactivationViewModel: ReactivationViewModel?
) {
    // Each of the three parts falls back on its own when the view model is null or the translation
    // is empty.
    val firstPart = (reactivationViewModel?.resolveString(StringResource.mobile_subscription_manage_reactivate_conditionscta_sollelix_firstpart) ?: "")
        .takeIf { it.isNotEmpty() } ?: stringResource(2131952754)
    val highlightedPart = (reactivationViewModel?.resolveString(StringResource.mobile_subscription_manage_reactivate_conditionscta_highligted_message) ?: "")
        .takeIf { it.isNotEmpty() } ?: stringResource(2131952756)
    val secondPart = (reactivationViewModel?.resolveString(StringResource.mobile_subscription_manage_reactivate_conditionscta_secondpart) ?: "")
        .takeIf { it.isNotEmpty() } ?: stringResource(2131952758)

    val conditionsText = buildAnnotatedString {
        val fullText = "$firstPart $highlightedPart $secondPart"
        // indexOf finds the first occurrence. For example, firstPart "Read the" (8 chars) and
        // highlightedPart "terms" give fullText "Read the terms ..." and a range from 9 to 14. If
        // highlightedPart also occurs inside firstPart, that earlier occurrence is styled instead;
        // because fullText always contains highlightedPart, the index is never -1.
        val highlightStart = fullText.indexOf(highlightedPart)
        val highlightEnd = highlightedPart.length + highlightStart
        append(fullText)
        addStyle(SpanStyle(color = LocalAppColors.current.primary), highlightStart, highlightEnd)
        // The "clickable" annotation marks the range, but onClick below ignores the tapped offset,
        // so a tap anywhere on the text calls the callback.
        addStringAnnotation("clickable", "", highlightStart, highlightEnd)
    }

    ClickableText(
        text = conditionsText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .semantics(mergeDescendants = true) {
                // With mergeDescendants set to true, accessibility services read the whole
                // sentence as one node, using the same three parts joined by spaces.
                contentDescription = "$firstPart $highlightedPart $secondPart"
            },
        style = LocalAppTypography.current.bodyMedium,
        onClick = { onClick() }
    )
}
