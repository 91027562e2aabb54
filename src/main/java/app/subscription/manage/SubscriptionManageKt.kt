/*
 * Renders the manage-subscription screen with Jetpack Compose. ManageSubscriptionScreen gets a
 * Koin view model, collects its UI state and shows a loading box, an error view or the
 * subscription sheet. The state then passes through ManageSubscriptionSheet into
 * SubscriptionContent, which builds price, next-payment, price-change and expiry rows on top of
 * InfoRow. All bottom sheets share one remembered MutableState that holds the current sheet
 * composable: launchSheetEffect swaps that content and then shows the sheet, while showSheet only
 * shows the content already set. When an action state reaches Success, the screen navigates back,
 * posts a translated message and resets that state to Idle in the shared state holder.
 */
package app.subscription.manage

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.google.android.gms.internal.measurement.C1_2
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.PausedStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.PendingStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.subscription.domain.model.TrialStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.formatDate
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import components.ErrorView
import components.LoadingIndicator
import components.ActionButton as PrimaryButton
import components.ActionButton as SecondaryButton
import deeplink.SubscriptionAction
import java.time.DateTimeException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import result.Failure
import result.Idle
import result.Loading
import result.Success
import state.ManageSubscriptionUiState
import app.theme.AppColors
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource as TranslationKey
import viewmodel.ManageSubscriptionViewModel

/**
 * Lays out a titled action panel with rounded top corners and square bottom corners, so it can sit
 * as the upper edge of a sheet; the two buttons split the row width equally.
 */
@Composable
fun SecondaryPrimaryButtons(
    modifier: Modifier,
    title: String,
    secondaryBtnText: String,
    pretBtnText: String,
    onSecondaryClick: () -> Unit,
    onPrimaryClick: () -> Unit,
) {
    // Modifier order matters here: clip comes before background so the white fill takes the
    // rounded shape, and padding comes after background so the inset stays inside the white area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
            .background(Color.White, RectangleShape)
            .padding(horizontal = 24.dp, vertical = 20.dp),
    ) {
        Text(title, style = LocalAppTypography.current.sheetTitle)
        Spacer(Modifier.height(24.dp))
        Row(Modifier.fillMaxWidth()) {
            // Both aliases point to the same ActionButton, so the two buttons differ only in text,
            // test tag and callback; the tags let UI tests find each one.
            SecondaryButton(
                secondaryBtnText,
                Modifier.testTag("secondary_button").weight(1f),
                onClick = { onSecondaryClick() },
            )
            // The fixed 24dp gap is subtracted first, and the two weight(1f) buttons share
            // whatever width is left.
            Spacer(Modifier.width(24.dp))
            PrimaryButton(
                pretBtnText,
                Modifier.testTag("primary_button").weight(1f),
                onClick = { onPrimaryClick() },
            )
        }
        Spacer(Modifier.height(4.dp))
    }
}

/**
 * Centers the loading indicator in all available space. The screen uses it both during the first
 * load and while any action request is in flight.
 */
@Composable
fun LoadingBox() {
    Box(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        LoadingIndicator()
    }
}

/**
 * Shows a label and a value on one line; mergeDescendants lets accessibility services read both
 * texts as a single node.
 */
@Composable
fun InfoRow(
    titleRes: Int,
    title: String,
    value: String,
) {
    Row(
        modifier = Modifier
            .padding(vertical = 16.dp)
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Falls back to the string resource when no translated title is available
        Text(
            if (title.isEmpty()) stringResource(titleRes) else title,
            style = LocalAppTypography.current.rowLabel,
        )
        // weight(1f) gives the value all the width the label leaves, and End alignment pushes it
        // to the right edge whatever the label's length.
        Text(
            value,
            Modifier.weight(1f),
            textAlign = TextAlign.End,
            style = LocalAppTypography.current.rowValue,
        )
    }
}

/**
 * Paused subscriptions get neither the divider nor the row. For other statuses the divider is
 * always drawn, and the row only appears when a next billing date exists.
 */
@Composable
fun NextPaymentRow(
    subscription: Subscription,
    onFormat: (TranslationKey) -> String
) {
    if (subscription.status !is PausedStatus) {
        Divider(color = AppColors.divider, thickness = 1.dp)
        // The date pattern comes from the mobile_market_date_format translation, so the date
        // format follows the translated market string. A null estimateUpdates or nextBillingDate
        // leaves nextPayment null.
        val nextPayment = subscription.estimateUpdates?.nextBillingDate?.let {
            formatDate(it, onFormat(TranslationKey.mobile_market_date_format))
        }
        if (nextPayment != null) {
            InfoRow(
                2131952702,
                onFormat(TranslationKey.mobile_subscription_manage_nextPayment_label),
                nextPayment,
            )
        }
    }
}

@Composable
fun PriceRow(
    subscription: Subscription,
    onFormat: (TranslationKey) -> String,
    configuration: MarketConfiguration?
) {
    // UK trial and pending subscriptions show no price row
    val hiddenInMarket = configuration?.market == Market.UNITED_KINGDOM &&
        (subscription.status is TrialStatus || subscription.status is PendingStatus)
    // If configuration is null, the market comparison is false, so hiddenInMarket is false and the
    // price row still renders.
    if (!hiddenInMarket) {
        // Non-paused subscriptions show the next amount due from the estimate under the
        // next-payment price label. Paused ones instead show the plan amount under the
        // monthly-cost label.
        if (subscription.status !is PausedStatus) {
            // When there is no estimate or no nextAmountDue, nextAmount stays null and no row is
            // drawn.
            val nextAmount = subscription.estimateUpdates?.nextAmountDue?.let { C1_2.l(it) }
            if (nextAmount != null) {
                InfoRow(
                    2131952703,
                    onFormat(TranslationKey.mobile_subscription_manage_nextpayment_price_label),
                    nextAmount,
                )
            }
        } else {
            // The paused branch always renders, because planAmount is passed directly with no null
            // check.
            InfoRow(
                2131952699,
                onFormat(TranslationKey.mobile_subscription_manage_monthlyCost_label),
                C1_2.l(subscription.planAmount),
            )
        }
    }
}

/**
 * Wraps PriceChangeMessage in a card with the price-change background. The 5dp top and 13dp bottom
 * padding sit outside the colored area, while the horizontal 8dp and the vertical dimension
 * resource padding sit inside it.
 */
@Composable
fun PriceChangeCard(subscription: Subscription, onFormat: (TranslationKey) -> String) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp, bottom = 13.dp)
            .background(AppColors.priceChangeBackground, RectangleShape)
            .padding(horizontal = 8.dp, vertical = dimensionResource(2131166132)),
    ) {
        PriceChangeMessage(subscription = subscription, onFormat = onFormat)
    }
}

/**
 * Hosts the scrollable subscription content inside a ModalBottomSheetLayout. The sheet shows
 * whichever composable the caller last passed as sheetContent, and a null subscription leaves the
 * scroll column empty.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ManageSubscriptionSheet(
    modifier: Modifier,
    navController: NavController,
    subscription: Subscription?,
    configuration: MarketConfiguration?,
    title: String?,
    pauseImmediately: Boolean,
    pauseAllowed: Boolean,
    scrollState: ScrollState,
    sheetState: ModalBottomSheetState,
    sheetContent: @Composable () -> Unit,
    onSchedulePause: (LocalDate, Boolean) -> Unit,
    onRemovePause: () -> Unit,
    onResume: () -> Unit,
    onRemoveScheduledChange: () -> Unit,
    onChangePlanClick: () -> Unit,
    onReactivate: () -> Unit,
    onRemoveCancellation: () -> Unit,
    onPauseClick: () -> Unit,
    onCancelClick: () -> Unit,
    onRemovePauseClick: () -> Unit,
    showPriceChangeNotification: Boolean,
    cardDetails: CardDetailsDto?,
    onCardUpdated: (CardDetailsDto, CardObj) -> Unit,
    card: CardObj?,
    uiState: ManageSubscriptionUiState,
    employeeEnabled: Boolean,
    pauseShuttered: Boolean,
    cancellationEnabled: Boolean,
    promoBoxEnabled: Boolean,
    promoBoxActiveSubEnabled: Boolean,
    nonEmployeeOptions: Boolean,
    canChangePlan: Boolean,
    onFormat: (TranslationKey) -> String,
    onManageCardClick: () -> Unit,
    onPromoCodeApplied: (String) -> Unit,
    onPromoCodeChanged: (String) -> Unit,
) {
    ModalBottomSheetLayout(
        sheetContent = { sheetContent() },
        modifier = Modifier.testTag("MODEL_CS_DETAIL_BOTTOM_SHEET"),
        sheetState = sheetState,
        sheetBackgroundColor = LocalAppColors.current.sheetBackground,
    ) {
        // The caller's modifier goes on this inner scroll column; the sheet layout itself gets
        // only a test tag.
        Column(modifier.verticalScroll(scrollState)) {
            if (subscription != null) {
                // The arguments are positional, so their order must stay in step with
                // SubscriptionContent's parameter list.
                SubscriptionContent(
                    subscription,
                    configuration,
                    showPriceChangeNotification,
                    card,
                    uiState,
                    promoBoxEnabled,
                    promoBoxActiveSubEnabled,
                    onFormat,
                    onPromoCodeApplied,
                    onPromoCodeChanged,
                )
            }
        }
    }
}

/**
 * Screen entry point: it loads the subscription once, reacts to a deep-link action string, and
 * chooses between the loading, error and content views from the collected UI state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ManageSubscriptionScreen(
    navController: NavController,
    modifier: Modifier,
    action: String?,
    onBack: () -> Unit,
    onNavigate: (String) -> Unit
) {
    // The view model is resolved through Koin and scoped to the current ViewModelStoreOwner, so it
    // survives recomposition.
    val viewModel = koinViewModel<ManageSubscriptionViewModel>()
    val featureFlags = viewModel.featureFlags
    val stateHolder = viewModel.stateHolder
    // Each new value emitted by uiState triggers a recomposition of this function.
    val uiState by viewModel.uiState.collectAsState()
    val scrollState = rememberScrollState()
    // skipHalfExpanded makes show() go straight to the fully expanded sheet.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val scope = rememberCoroutineScope()
    // Holds the one sheet composable that all bottom sheets share. It starts as an empty lambda,
    // so showing the sheet before any content is set shows a blank sheet.
    val sheetContent = remember { mutableStateOf<@Composable () -> Unit>({}) }

    C1_2.e(sheetState.isVisible) {
        scope.launch { sheetState.hide() }
    }

    // Keyed on Unit, this effect runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadSubscription()
    }

    // The effect restarts each time sheetEvent changes. hide() suspends until the sheet has
    // closed, and only then is the event marked handled.
    LaunchedEffect(uiState.sheetEvent) {
        if (uiState.sheetEvent is Success) {
            sheetState.hide()
            viewModel.onSheetEventHandled()
        }
    }

    // The action is matched against the enum keys ignoring case. A null or unmatched action falls
    // back to UNKNOWN, which reaches the no-op else branch.
    val subscriptionAction = SubscriptionAction.entries
        .firstOrNull { it.key.equals(action, ignoreCase = true) }
        ?: SubscriptionAction.UNKNOWN
    // This runs directly during composition, not inside an effect, so its branch runs on each
    // recomposition for as long as action keeps the same value.
    when (subscriptionAction) {
        SubscriptionAction.SCHEDULED_PAUSE -> {
            onNavigate("")
            viewModel.showMessage(
                if (featureFlags.isEnabled(FeatureFlag.CS_PAUSE_IMMEDIATELY, false)) {
                    viewModel.translate(TranslationKey.mobile_subscription_notification_paused_immediate)
                } else {
                    viewModel.translate(TranslationKey.mobile_subscription_notification_paused)
                }
            )
        }
        SubscriptionAction.REACTIVATE -> {
            onNavigate("")
            viewModel.showMessage(viewModel.translate(TranslationKey.mobile_subscription_notification_reactivated))
        }
        SubscriptionAction.SCHEDULED_CHANGE_PLAN -> {
            onNavigate("")
            // The lambda reads uiState.subscription when the sheet composes, and its close handler
            // hides the sheet through the remembered scope.
            sheetContent.value = {
                ScheduledChangeSheet(
                    subscription = uiState.subscription,
                    onClose = { scope.launch { sheetState.hide() } },
                )
            }
            // The content is assigned just above, so showSheet opens the scheduled-change sheet
            // rather than a stale one.
            showSheet(sheetState, scope)
        }
        else -> Unit
    }

    // Loading, Failure and Success each choose a view; any other screen state, such as Idle,
    // renders nothing at all.
    val screenState = uiState.screenState
    if (screenState == Loading) {
        LoadingBox()
    } else if (screenState is Failure) {
        ErrorView(
            onAction = { viewModel.onErrorAction(it) },
            onRetry = { viewModel.retry() },
        )
    } else if (screenState is Success) {
        // If any of the six action states is Loading, the whole content is replaced by LoadingBox
        // in the final else branch.
        if (uiState.pauseState != Loading && uiState.removePauseState != Loading &&
            uiState.resumeState != Loading && uiState.removeChangeState != Loading &&
            uiState.removeCancellationState != Loading && uiState.refreshState != Loading
        ) {
            // If any of the five action states listed here equals Failure(), the else branch shows
            // ActionErrorSheet. refreshState is not part of this check.
            if (uiState.pauseState != Failure() && uiState.removePauseState != Failure() &&
                uiState.resumeState != Failure() && uiState.removeChangeState != Failure() &&
                uiState.removeCancellationState != Failure()
            ) {
                // The message depends on uiState.pauseImmediately. Resetting removePauseState to
                // Idle means later recompositions no longer see Success.
                if (uiState.removePauseState is Success) {
                    onBack()
                    viewModel.showMessage(
                        if (uiState.pauseImmediately) {
                            viewModel.translate(TranslationKey.mobile_subscription_notification_pause_immediate_removed)
                        } else {
                            viewModel.translate(TranslationKey.mobile_subscription_notification_scheduledpauseremoved)
                        }
                    )
                    stateHolder.state.update { it.copy(removePauseState = Idle) }
                }
                if (uiState.resumeState is Success) {
                    onBack()
                    viewModel.showMessage(
                        viewModel.translate(TranslationKey.mobile_subscription_notification_pause_immediate_resumed)
                    )
                    stateHolder.state.update { it.copy(resumeState = Idle) }
                }
                if (uiState.removeChangeState is Success) {
                    onBack()
                    viewModel.showMessage(
                        viewModel.translate(TranslationKey.mobile_subscription_notification_scheduledchangeremoved)
                    )
                    stateHolder.state.update { it.copy(removeChangeState = Idle) }
                }
                // Removing a cancellation takes two steps. Here refreshState is set to Loading,
                // which sends the next recomposition to LoadingBox, and a refresh is started. The
                // confirmation message waits until refreshState reaches Success below.
                if (uiState.removeCancellationState is Success) {
                    onBack()
                    stateHolder.state.update { it.copy(refreshState = Loading) }
                    // The refresh runs in viewModelScope, so it is not tied to this composable's
                    // scope.
                    viewModel.viewModelScope.launch { viewModel.refreshSubscription() }
                }
                // Resetting both removeCancellationState and refreshState to Idle stops the
                // two-step flow above from starting again.
                if (uiState.refreshState is Success) {
                    viewModel.showMessage(
                        viewModel.translate(TranslationKey.mobile_subscription_notification_scheduledcancellationremoved)
                    )
                    stateHolder.state.update { it.copy(removeCancellationState = Idle, refreshState = Idle) }
                }

                // A null pauseInformation counts as not allowed, because only an explicit true
                // passes this check.
                val pauseAllowed = uiState.pauseInformation?.pauseAllowed == true
                val isEmployee = uiState.isEmployee
                val current = uiState.subscription

                // Every feature flag defaults to false. nonEmployeeOptions is true for
                // non-employees, and for employees only while the employee flag is off; for
                // example, an employee with the flag on gets false. canChangePlan is false when
                // the subscription is null, cancelled or has scheduled changes.
                // cancellationEnabled is the inverse of the remove-cancellation shutter flag.
                ManageSubscriptionSheet(
                    modifier = modifier,
                    navController = navController,
                    subscription = uiState.subscription,
                    configuration = uiState.marketConfiguration,
                    title = uiState.title,
                    pauseImmediately = uiState.pauseImmediately,
                    pauseAllowed = pauseAllowed,
                    scrollState = scrollState,
                    sheetState = sheetState,
                    sheetContent = sheetContent.value,
                    onSchedulePause = { date, immediately -> viewModel.schedulePause(date, immediately) },
                    onRemovePause = { viewModel.removeScheduledPause(uiState.pauseInformation) },
                    onResume = { viewModel.resumeSubscription() },
                    onRemoveScheduledChange = { viewModel.removeScheduledChange() },
                    onChangePlanClick = {
                        launchSheetEffect(sheetState, sheetContent, scope) {
                            // Each menu click swaps in its own sheet through launchSheetEffect.
                            // This lambda is stored as the shared sheet content, and its onClose
                            // only hides the sheet.
                            ChangePlanSheet(
                                modifier = modifier,
                                viewModel = viewModel,
                                onClose = { scope.launch { sheetState.hide() } },
                            )
                        }
                    },
                    onReactivate = { viewModel.reactivateSubscription() },
                    onRemoveCancellation = { viewModel.removeScheduledCancellation() },
                    onPauseClick = {
                        launchSheetEffect(sheetState, sheetContent, scope) {
                            PauseSubscriptionSheet(
                                modifier = modifier,
                                viewModel = viewModel,
                                onClose = { scope.launch { sheetState.hide() } },
                            )
                        }
                    },
                    onCancelClick = {
                        launchSheetEffect(sheetState, sheetContent, scope) {
                            CancelSubscriptionSheet(
                                modifier = modifier,
                                viewModel = viewModel,
                                onClose = { scope.launch { sheetState.hide() } },
                            )
                        }
                    },
                    onRemovePauseClick = {
                        launchSheetEffect(sheetState, sheetContent, scope) {
                            RemovePauseSheet(
                                modifier = modifier,
                                viewModel = viewModel,
                                onClose = { scope.launch { sheetState.hide() } },
                            )
                        }
                    },
                    showPriceChangeNotification = featureFlags.isEnabled(
                        FeatureFlag.COFFEE_SUB_PRICE_CHANGE_NOTIFICATION,
                        false,
                    ),
                    cardDetails = uiState.cardDetails,
                    onCardUpdated = { details, card -> viewModel.onCardUpdated(details, card) },
                    card = uiState.card,
                    uiState = uiState,
                    employeeEnabled = featureFlags.isEnabled(FeatureFlag.CLUB_PRET_EMPLOYEE, false),
                    pauseShuttered = featureFlags.isEnabled(FeatureFlag.SHUTTER_PAUSE_SUBSCRIPTION, false),
                    cancellationEnabled = !featureFlags.isEnabled(FeatureFlag.SHUTTER_REMOVE_CANCELLATION, false),
                    promoBoxEnabled = featureFlags.isEnabled(FeatureFlag.MOBILE_PROMO_BOX, false),
                    promoBoxActiveSubEnabled = featureFlags.isEnabled(FeatureFlag.MOBILE_PROMO_BOX_ACTIVE_SUB, false),
                    nonEmployeeOptions = !isEmployee ||
                        isEmployee && !featureFlags.isEnabled(FeatureFlag.CLUB_PRET_EMPLOYEE, false),
                    canChangePlan = current?.status !is CancelledStatus && current != null &&
                        !current.hasScheduledChanges,
                    onFormat = { viewModel.translate(it) },
                    onManageCardClick = { viewModel.onManageCardClick() },
                    onPromoCodeApplied = { viewModel.onPromoCodeApplied(it) },
                    onPromoCodeChanged = { viewModel.onPromoCodeChanged(it) },
                )
            } else {
                // The error sheet goes into the shared sheet content before the states are reset
                // and the sheet is shown.
                sheetContent.value = {
                    ActionErrorSheet(
                        onRetry = { viewModel.retry() },
                        onClose = { scope.launch { sheetState.hide() } },
                    )
                }
                // Resetting every action state to Idle, refreshState included, means the next
                // recomposition fails neither check above, so the error sheet is set up once per
                // failure.
                stateHolder.state.update { it.copy(pauseState = Idle) }
                stateHolder.state.update { it.copy(removePauseState = Idle) }
                stateHolder.state.update { it.copy(resumeState = Idle) }
                stateHolder.state.update { it.copy(removeChangeState = Idle) }
                stateHolder.state.update { it.copy(removeCancellationState = Idle, refreshState = Idle) }
                showSheet(sheetState, scope)
            }
        } else {
            // This is reached while an action or refresh request is still Loading.
            LoadingBox()
        }
    }
}

/**
 * Runs on the Main dispatcher and assigns the new content before calling show(), so the sheet
 * never opens with the previous content. show() suspends until the expand animation ends.
 */
@OptIn(ExperimentalMaterialApi::class)
fun launchSheetEffect(
    sheetState: ModalBottomSheetState,
    sheetContent: MutableState<@Composable () -> Unit>,
    coroutineScope: CoroutineScope,
    content: @Composable () -> Unit
) {
    coroutineScope.launch(Dispatchers.Main) {
        sheetContent.value = content
        sheetState.show()
    }
}

/**
 * Only opens the sheet, showing whatever sheetContent already holds. The callers in this file set
 * the content first.
 */
@OptIn(ExperimentalMaterialApi::class)
fun showSheet(
    sheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope
) {
    coroutineScope.launch(Dispatchers.Main) {
        sheetState.show()
    }
}

/**
 * A cancelled subscription shows only its expiry row. Any other status shows the price and
 * next-payment rows, plus an optional price-change card and an optional promo box, all between a
 * top divider and a bottom spacer.
 */
@Composable
fun SubscriptionContent(
    subscription: Subscription,
    configuration: MarketConfiguration?,
    isPendingChange: Boolean,
    cardObj: CardObj?,
    viewState: ManageSubscriptionUiState,
    showPromo: Boolean,
    showSummary: Boolean,
    onFormat: (TranslationKey) -> String,
    onChangeClick: (String) -> Unit,
    onPauseClick: (String) -> Unit
) {
    Column {
        Divider(color = AppColors.divider, thickness = 1.dp)
        if (subscription.status !is CancelledStatus) {
            PriceRow(subscription, { onFormat(it) }, configuration)
            NextPaymentRow(subscription, { onFormat(it) })
            // isPendingChange receives the price-change notification flag from the caller. The
            // card appears only when that flag is on and the subscription also reports a pending
            // price change.
            if (isPendingChange && subscription.hasPendingPriceChange) {
                PriceChangeCard(subscription, { onFormat(it) })
            }
            // The promo box needs an active status, the subscription's own showPromoBox, and both
            // promo flags. It also needs a non-null card below, without which nothing at all is
            // drawn.
            if (subscription.status is ActiveStatus && subscription.showPromoBox && showPromo && showSummary) {
                if (cardObj != null) {
                    // Matching spacers of the same dimension resource surround the promo box above
                    // and below.
                    Spacer(Modifier.height(dimensionResource(2131165285)))
                    PromoBox(
                        cardObj,
                        viewState,
                        { onFormat(it) },
                        { onChangeClick(it) },
                        { onPauseClick(it) },
                    )
                    Spacer(Modifier.height(dimensionResource(2131165285)))
                }
            }
        } else {
            // This branch is reached only when the status is CancelledStatus, so the safe cast
            // here always succeeds.
            val cancelled = subscription.status as? CancelledStatus
            if (cancelled != null) {
                // The date is formatted with the default locale's short style. A DateTimeException
                // yields an empty string, so the row still shows its label with a blank value.
                val expiresOn = try {
                    cancelled.expiryDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                } catch (e: DateTimeException) {
                    ""
                }
                InfoRow(
                    2131952870,
                    onFormat(TranslationKey.mobile_subscriptions_manage_menu_expiresOn),
                    expiresOn,
                )
            }
        }
        // The 4dp bottom spacer is added on both branches, after the rows.
        Spacer(Modifier.height(4.dp))
    }
}
