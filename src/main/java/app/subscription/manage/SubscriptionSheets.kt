/*
 * Builds the Compose screens for managing a subscription: the subscription details screen, the
 * change-plan flow with its upgrade and downgrade bodies, the invoice list, the invoice PDF view
 * and a subscription card. The two screen entry points each get a view model from Koin, collect
 * its state flow and branch on a load status, showing a spinner, an error view, or content wrapped
 * in a modal bottom sheet layout. Every sheet starts hidden, and because show and hide suspend,
 * they are launched on a remembered coroutine scope. The change-plan flow swaps the sheet's body
 * at runtime through a remembered mutable state that holds a composable lambda.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.subscription.manage

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.valranor.android.features.subscription.presentation.common.model.InvoiceUi
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.domain.model.formatDayMonth
import java.io.File
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import app.managesubscription.ChangePlanViewModel
import billing.viewstate.ChangePlanViewState
import com.google.android.gms.internal.measurement.C1_2 as CurrencyFormatter
import com.google.android.gms.internal.measurement.E1_2 as DataStateValue
import app.screens.PdfViewerScreen
import app.subscription5.SubscriptionViewModel
import app.common.SubscriptionCardState
import app.util.formatPrice
import app.di5.ErrorState
import app.di5.InitialState
import app.di5.ThemeConfig
import app.di5.LoadedState
import billing.subscription.NotificationType as CsStatusType
import app.theme.PretColors
import app.theme.ThemeLocals
import components.ErrorContent
import components.LoadingIndicator
import components.LoadingIndicator as LoadingSpinner
import components.ActionButton as PrimaryButton
import components.AppToolbar as TopBar
import app.ui.modifier.clickableWithLabel
import app.ui.plan.PlanCard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * Wraps the subscription content in a modal bottom sheet whose body is always
 * SubscriptionOptionsSheet. The caller owns bottomSheetState and decides when it opens, and
 * onDismiss goes to the sheet body, with a no-op default.
 */
@Composable
fun SubscriptionBottomSheetLayout(
    navController: NavController,
    modifier: Modifier,
    showTopBar: Boolean,
    bottomSheetState: ModalBottomSheetState,
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    ModalBottomSheetLayout(
        sheetContent = {
            SubscriptionOptionsSheet(onDismiss = onDismiss)
        },
        sheetState = bottomSheetState,
        content = {
            SubscriptionContent(
                modifier = modifier,
                showTopBar = showTopBar,
                navController = navController,
                content = content
            )
        }
    )
}

/**
 * Entry point for the subscription details. Until a request has been made it renders nothing and
 * only triggers the load. Any later status, loading or error included, goes to the sheet layout
 * and SubscriptionDetailsContent, which share one sheet state, scope and view model. Dismissing
 * the sheet both hides it and pops the back stack.
 */
@Composable
fun SubscriptionScreen(
    navController: NavController,
    modifier: Modifier,
    showTopBar: Boolean
) {
    val viewModel: SubscriptionViewModel = koinViewModel()
    val state by viewModel.uiState.collectAsState()
    // Remembered so the sheet keeps its position across recompositions; starting Hidden means it
    // opens only when some content calls show.
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    if (state.subscriptionState == InitialState) {
        // Nothing requested yet: mark as loading and fetch the subscription
        viewModel.loadSubscription()
    } else {
        SubscriptionBottomSheetLayout(
            navController = navController,
            modifier = modifier,
            showTopBar = showTopBar,
            bottomSheetState = bottomSheetState,
            onDismiss = {
                coroutineScope.launch { bottomSheetState.hide() }
                navController.popBackStack()
            },
            content = {
                SubscriptionDetailsContent(
                    bottomSheetState = bottomSheetState,
                    coroutineScope = coroutineScope,
                    viewModel = viewModel,
                    state = state
                )
            }
        )
    }
}

/**
 * Same layout pattern as the subscription sheet, but the caller supplies the sheet body, so
 * ChangePlanScreen can replace it at runtime. The main content is ChangePlanContent, with its
 * confirm action wired to onConfirm.
 */
@Composable
fun ChangePlanSheetLayout(
    navController: NavController,
    modifier: Modifier,
    state: ChangePlanViewState,
    scrollState: ScrollState,
    dynamicText: (String) -> String,
    sheetContent: @Composable () -> Unit,
    sheetState: ModalBottomSheetState,
    onConfirm: () -> Unit
) {
    ModalBottomSheetLayout(
        sheetContent = {
            sheetContent()
        },
        sheetState = sheetState,
        content = {
            ChangePlanContent(
                modifier = modifier,
                navController = navController,
                state = state,
                scrollState = scrollState,
                dynamicText = dynamicText,
                onConfirm = onConfirm
            )
        }
    )
}

/**
 * Drives a plan change in two stages: first the initial status for loading the plan details, then,
 * once that is loaded, the status of the change request itself. A failed change installs the error
 * body in the sheet, resets the status and opens the sheet. A loaded change reports the scheduled
 * status through updateCSStatus, then calls onProcessCS.
 */
@Composable
fun ChangePlanScreen(
    navController: NavController,
    modifier: Modifier,
    onProcessCS: () -> Unit,
    updateCSStatus: (String) -> Unit
) {
    val viewModel: ChangePlanViewModel = koinViewModel()
    val state by viewModel.state.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Keyed on Unit, so the load runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadChangePlan() }
    // Starts as an empty lambda so the sheet layout has something to render before any error.
    // Writing a new lambda here recomposes the layout with that body.
    val sheetContent = remember { mutableStateOf<@Composable () -> Unit>({}) }
    // Enabled only while the sheet is visible, so back first closes the sheet; once the sheet is
    // hidden, back falls through to normal navigation.
    BackHandler(sheetState.isVisible) {
        coroutineScope.launch { sheetState.hide() }
    }
    val status: DataStateValue<*> = state.changePlanInitialState
    // ThemeConfig is the in-progress state here: it shows the spinner, the same as in
    // InvoiceList.
    if (status == ThemeConfig) {
        LoadingContent()
    } else if (status is ErrorState) {
        ErrorContent(
            dynamicText = { viewModel.getDynamicText(it) },
            onRetry = { coroutineScope.launch { viewModel.retry() } }
        )
    } else if (status is LoadedState<*>) {
        // The initial data is loaded here, so the branches below follow only the status of the
        // change request.
        if (state.changePlanState == ThemeConfig) {
            LoadingContent()
        } else if (state.changePlanState == ErrorState()) {
            // A failed plan change is shown once in the bottom sheet, then the status is reset
            sheetContent.value = {
                ChangePlanErrorSheet(
                    coroutineScope = coroutineScope,
                    sheetState = sheetState,
                    sheetContent = sheetContent
                )
            }
            // Once the status no longer equals an ErrorState, the next recomposition takes the
            // final branch, whose sheet layout shows the error body installed just above.
            viewModel.resetChangePlanStatus()
            coroutineScope.launch { sheetState.show() }
        } else {
            // This runs in an effect keyed on the status, so it fires once for each new
            // SuccessState rather than on every recomposition.
            if (state.changePlanState is LoadedState<*>) {
                LaunchedEffect(state.changePlanState) {
                    // Reports the status first and only then calls onProcessCS, so the host
                    // already holds the scheduled state when it processes. The string is the state
                    // property of the SCHEDULED_CHANGE_PLAN entry.
                    updateCSStatus(CsStatusType.SCHEDULED_CHANGE_PLAN.state)
                    onProcessCS()
                }
            }
            ChangePlanSheetLayout(
                navController = navController,
                modifier = modifier,
                state = state,
                scrollState = scrollState,
                dynamicText = { viewModel.getDynamicText(it) },
                sheetContent = sheetContent.value,
                sheetState = sheetState,
                onConfirm = { coroutineScope.launch { viewModel.confirmChangePlan() } }
            )
        }
    }
}

/**
 * Shows the downgrade confirmation: a header title and body from the new plan's config, then a
 * grey section with the plan card and a confirm button. With no plan config the title is blank and
 * the card is left out, but the button still appears.
 */
@Composable
fun DowngradeContent(
    state: ChangePlanViewState,
    scrollState: ScrollState,
    dynamicText: (String) -> String,
    onConfirm: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
        val currentPlan = state.newPlanConfig
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Text(
                text = currentPlan?.changePlan?.downgradeHeaderTitle ?: "",
                modifier = Modifier.padding(top = 16.dp),
                style = ThemeLocals.LocalTypography.current.h5SemiBold
            )
            // The body is a format string whose placeholder takes the next billing date as day and
            // month. If no format is configured, the Text is skipped entirely rather than drawn
            // empty.
            val bodyFormat = currentPlan?.changePlan?.downgradeHeaderBody
            if (bodyFormat != null) {
                Text(
                    text = String.format(
                        bodyFormat,
                        state.estimateUpdates?.nextBillingDate?.formatDayMonth()
                    ),
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = ThemeLocals.LocalTypography.current.textMdRegular.copy(
                        color = PretColors.textSecondary,
                        fontSize = 18.sp
                    )
                )
            }
        }
        Column(
            modifier = Modifier
                .background(PretColors.surfaceGrey, RectangleShape)
                .padding(horizontal = 16.dp)
        ) {
            if (currentPlan != null) {
                // Padding on an empty Spacer applies to every side, so 16dp gives a 32dp gap above
                // the card, and the matching spacer below gives another 32dp.
                Spacer(modifier = Modifier.padding(16.dp))
                PlanCard(
                    name = currentPlan.title,
                    iconName = currentPlan.iconName,
                    price = currentPlan.price,
                    dynamicText = dynamicText
                )
                Spacer(modifier = Modifier.padding(16.dp))
            }
            // Label and padding come from resources; a click forwards to onConfirm, which launches
            // the change.
            PrimaryButton(
                text = stringResource(2131951983),
                modifier = Modifier.fillMaxWidth().padding(dimensionResource(2131166132)),
                onClick = { onConfirm() }
            )
        }
    }
}

/**
 * Opens the given sheet when this composable enters composition. The effect is keyed on the sheet
 * state object, so recompositions with the same state do not reopen it. show runs on the scope
 * passed in, not on the effect's own, so leaving composition does not cancel it.
 */
@Composable
fun ShowBottomSheetEffect(
    bottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope
) {
    LaunchedEffect(bottomSheetState) {
        coroutineScope.launch { bottomSheetState.show() }
    }
}

/**
 * Draws one invoice row: month and year, the total and an optional discount line on the left, and
 * the status text aligned right next to a trailing icon, followed by a divider. The whole row is
 * clickable with a label holding the invoice id, and it merges its children's semantics so
 * accessibility services read it as one item.
 */
@Composable
fun InvoiceItem(invoice: InvoiceUi, onClick: () -> Unit) {
    Column {
        Row(
            modifier = Modifier
                .clickableWithLabel("select invoice ${invoice.invoiceId}", onClick = { onClick() })
                .padding(vertical = 6.dp)
                .padding(horizontal = 6.dp)
                .semantics(mergeDescendants = true) { },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = invoice.date.format(DateTimeFormatter.ofPattern("MMMM yyyy")),
                    style = ThemeLocals.LocalTypography.current.textSmRegular
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = invoice.total,
                    color = PretColors.textPrimary,
                    style = ThemeLocals.LocalTypography.current.textSmMedium
                )
                // An empty description adds neither the spacer nor the text, so rows without a
                // discount do not get an extra 4dp gap.
                if (invoice.discountDesc.length > 0) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = invoice.discountDesc,
                        color = PretColors.success,
                        style = ThemeLocals.LocalTypography.current.textSmMedium
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = invoice.statusText,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End,
                    style = ThemeLocals.LocalTypography.current.textXsRegular.copy(
                        color = invoice.statusTextColour
                    )
                )
                Icon(
                    painter = painterResource(2131231000),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        Divider(color = PretColors.divider, thickness = 1.dp)
    }
}

/**
 * Shows an indicator while an invoice download is in progress and opens the bottom sheet when it
 * failed. After that it renders the invoices, or an empty-list message when there are none. The
 * download status affects only those extras; the list below is drawn in every case.
 */
@Composable
fun InvoiceList(
    invoices: List<InvoiceUi>,
    downloadState: DataStateValue<*>,
    bottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    onInvoiceClick: (InvoiceUi) -> Unit
) {
    when (downloadState) {
        // Because the effect is keyed on the sheet state, an error shows the sheet once each time
        // this branch is entered; leaving the branch and failing again shows it again.
        ThemeConfig -> LoadingIndicator()
        is ErrorState -> ShowBottomSheetEffect(bottomSheetState, coroutineScope)
        else -> { }
    }
    if (invoices.isNotEmpty()) {
        // Rows are spaced 10dp apart, in addition to each item's own 6dp padding and trailing
        // spacer.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(invoices) { invoice ->
                InvoiceItem(invoice = invoice, onClick = { onInvoiceClick(invoice) })
            }
        }
    } else {
        Text(
            text = stringResource(2131952856),
            style = ThemeLocals.LocalTypography.current.textSmRegular
        )
    }
}

/**
 * Fills the available space with 24dp padding and centres the spinner; ChangePlanScreen uses it
 * for both loading stages.
 */
@Composable
fun LoadingContent() {
    Box(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        LoadingSpinner()
    }
}

/**
 * Centres the PDF viewer in the available space and passes it only the file's name, with the elvis
 * operator giving an empty name when the file is null.
 */
@Composable
fun InvoicePdfContent(
    navController: NavController,
    file: File?,
    dynamicText: (String) -> String
) {
    val pdfState = remember { mutableStateOf(false) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val currentPage = remember { mutableStateOf<String?>(null) }
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The built invoice viewer renders the downloaded file's pages.
        PdfViewerScreen(
            navHostController = navController,
            fileName = file?.name ?: ""
        )
    }
}

/**
 * Stacks a toolbar with a back button above the PDF content, padded 16dp on each side. The
 * caller's modifier applies only to the outer column.
 */
@Composable
fun InvoicePdfScreen(
    navController: NavController,
    modifier: Modifier,
    file: File?,
    dynamicText: (String) -> String
) {
    Column(modifier = modifier.fillMaxWidth()) {
        TopBar(navController = navController, titleRes = 2131952858, showBackButton = true)
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp)) {
            InvoicePdfContent(
                navController = navController,
                file = file,
                dynamicText = dynamicText
            )
        }
    }
}

/**
 * Wraps SubscriptionCardContent in a full-width, elevated card with the theme's card background
 * and forwards every argument unchanged.
 */
@Composable
fun SubscriptionCard(
    obj: CardObj?,
    state: SubscriptionCardState,
    dynamicText: (String) -> String,
    onPrimaryClick: (String) -> Unit,
    onSecondaryClick: (String) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = ThemeLocals.LocalColors.current.cardBackground,
        elevation = 5.dp
    ) {
        SubscriptionCardContent(
            obj = obj,
            state = state,
            dynamicText = dynamicText,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick
        )
    }
}

/**
 * Shows the upgrade confirmation. Unlike the downgrade view, padding covers the whole column, grey
 * section included, and the summary text comes from a resource with five placeholders that is
 * rendered as HTML.
 */
@Composable
fun UpgradeContent(
    state: ChangePlanViewState,
    scrollState: ScrollState,
    dynamicText: (String) -> String,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(scrollState)
    ) {
        val currentPlan = state.newPlanConfig
        val updates = state.estimateUpdates
        Text(
            text = currentPlan?.changePlan?.upgradeHeaderTitle ?: "",
            modifier = Modifier.padding(top = 16.dp),
            style = ThemeLocals.LocalTypography.current.h5SemiBold
        )
        Text(
            text = currentPlan?.changePlan?.upgradeHeaderBody ?: "",
            modifier = Modifier.padding(bottom = 16.dp),
            style = ThemeLocals.LocalTypography.current.textMdRegular.copy(
                color = PretColors.textSecondary,
                fontSize = 18.sp
            )
        )
        Column(modifier = Modifier.background(PretColors.surfaceGrey, RectangleShape)) {
            if (currentPlan != null) {
                Spacer(modifier = Modifier.padding(16.dp))
                PlanCard(
                    name = currentPlan.title,
                    iconName = currentPlan.iconName,
                    price = currentPlan.price,
                    dynamicText = dynamicText
                )
                Spacer(modifier = Modifier.padding(16.dp))
            }
            Text(
                text = stringResource(2131951991),
                modifier = Modifier.padding(top = 16.dp),
                style = ThemeLocals.LocalTypography.current.h5SemiBold
            )
            // The resource uses markdown-like bold markers and blank lines; convert them to HTML
            val updatedHtml = stringResource(2131951990)
                .replace("**%s**", "<b>%s</b>")
                .replace("\n\n", "<br /><br />")
            // The five values fill the resource's placeholders in order: amount due, price per
            // month, next billing date, old plan name and the day before billing.
            val amountDue = updates?.amountDue?.let { CurrencyFormatter.l(it) } ?: ""
            val priceInfo = "${currentPlan?.price?.let { formatPrice(it) }}/mo"
            val nextBillingDate = updates?.nextBillingDate?.formatDayMonth() ?: ""
            val currentPlanName = state.oldPlanName ?: ""
            // minusDays works on the calendar, so billing on the 10th gives the 9th, and billing
            // on the 1st rolls back to the last day of the previous month.
            val dayBeforeBilling = updates?.nextBillingDate?.minusDays(1L)?.formatDayMonth() ?: ""
            // Formatting runs before HTML parsing, so the substituted values end up inside the
            // bold tags, and fromHtml turns those tags and the line breaks into spans and new
            // lines.
            val spanned = AnnotatedString.fromHtml(
                String.format(
                    updatedHtml,
                    amountDue,
                    priceInfo,
                    nextBillingDate,
                    currentPlanName,
                    dayBeforeBilling
                )
            )
            Text(
                text = spanned,
                modifier = Modifier.padding(bottom = 16.dp),
                style = ThemeLocals.LocalTypography.current.textMdRegular.copy(
                    color = PretColors.textSecondary,
                    fontSize = 18.sp
                )
            )
            PrimaryButton(
                text = stringResource(2131951989),
                modifier = Modifier.fillMaxWidth().padding(dimensionResource(2131166132)),
                onClick = { onConfirm() }
            )
        }
    }
}
