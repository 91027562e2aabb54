/*
 * Renders a subscription's saved payment cards: each card appears as a row with a brand icon, a
 * brand label with its last four digits, and a status caption, above an edit action that opens a
 * bottom sheet. PaymentMethodsScreen gets PaymentMethodsViewModel from Koin, asks it once to load
 * sources and collects its uiState. A Reload status resets the subscription state to Idle and
 * starts a subscription refresh without drawing anything. Any other status draws
 * ModalSheetScaffold, with a spinner while Loading and SourceListSection otherwise. The sheet
 * holds only a cancel button, which hides the sheet and then leaves the screen.
 */
package app.subscription.manage

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.valranor.android.R
import com.valranor.android.shared.api.domain.subscription.data.model.PaymentSource
import components.ActionMessage
import components.LoadingIndicator as LoadingSpinner
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import state.ScreenStatus
import state.SubscriptionState
import theme.BorderColor
import theme.ErrorColor
import theme.LocalTypography
import theme.SecondaryTextColor
import viewmodel.PaymentMethodsViewModel

@Composable
internal fun PaymentSourceRow(source: PaymentSource) {
    val typography = LocalTypography.current

    val brand = source.card.brand

    // The primary check comes first, so a primary source that is also invalid or expired shows the
    // last-used label instead of the error text. A non-primary source with any other status gets
    // an empty caption.
    val statusText = when {
        source.isPrimaryPaymentSource -> stringResource(
            R.string.payment_settings_payment_source_last_used
        )
        source.status == PaymentSource.Status.invalid -> stringResource(
            R.string.payment_settings_payment_source_status_invalid
        )
        source.status == PaymentSource.Status.expired -> stringResource(
            R.string.payment_settings_payment_source_status_expired
        )
        else -> ""
    }

    // The colour depends only on status, not on the primary flag. For example, a primary, expired
    // source shows the last-used label in ErrorColor.
    val statusTextColor = when {
        source.status == PaymentSource.Status.invalid ||
            source.status == PaymentSource.Status.expired -> ErrorColor
        else -> SecondaryTextColor
    }

    // Only the primary source gets a spoken description. Every other row gets an empty string.
    val contentDescription = when {
        source.isPrimaryPaymentSource -> stringResource(
            R.string.payment_settings_default_payment_method_content_description
        )
        else -> ""
    }

    // Merging descendants makes the row a single accessibility node, so the brand text, the
    // caption and the description above are read together.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, BorderColor, RectangleShape)
            .semantics(mergeDescendants = true) {
                this.contentDescription = contentDescription
            }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both brand lookups are `when` expressions with a branch per brand and no else. A new
        // PaymentSource.Brand value needs a branch in each before they compile.
        val icon = when (brand) {
            PaymentSource.Brand.visa -> R.drawable.ic_card_visa
            PaymentSource.Brand.mastercard -> R.drawable.ic_card_mastercard
            PaymentSource.Brand.americanExpress -> R.drawable.ic_card_amex
            PaymentSource.Brand.discover -> R.drawable.ic_card_discover
            PaymentSource.Brand.dinersClub -> R.drawable.ic_card_dinersclub
            PaymentSource.Brand.jcb -> R.drawable.ic_card_jcb
            PaymentSource.Brand.other -> R.drawable.ic_card_other
        }
        // No description is needed because the brand name is spoken from the text beside it.
        Image(painter = painterResource(icon), contentDescription = null)

        val textString = when (brand) {
            PaymentSource.Brand.visa -> R.string.mobile_subscriptions_manage_payment_visa
            PaymentSource.Brand.mastercard -> R.string.mobile_subscriptions_manage_payment_methods_mastercard
            PaymentSource.Brand.americanExpress -> R.string.mobile_subscriptions_manage_payment_amex
            PaymentSource.Brand.discover -> R.string.mobile_subscriptions_manage_payment_discover
            PaymentSource.Brand.dinersClub -> R.string.mobile_subscriptions_manage_payment_diners
            PaymentSource.Brand.jcb -> R.string.mobile_subscriptions_manage_payment_jcb
            PaymentSource.Brand.other -> R.string.mobile_subscriptions_manage_payment_other
        }
        // For a visa card whose last4 is "4242", this gives the visa label followed by " - 4242".
        val text = "${stringResource(textString)} - ${source.card.last4}"
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = typography.body,
        )

        // weight(1f) takes the width left over by the icon and brand text, and End alignment pins
        // the caption to the right edge.
        Text(
            text = statusText,
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = source.isPrimaryPaymentSource) {},
            textAlign = TextAlign.End,
            style = typography.caption.copy(color = statusTextColor),
        )
    }
}

/**
 * Nests a Scaffold inside a modal bottom sheet layout. The caller's sheetState controls the
 * sheet's visibility. The top bar's back arrow pops the navigation stack directly, while the
 * sheet's cancel button delegates to onDismiss.
 */
@Composable
internal fun ModalSheetScaffold(
    navController: NavHostController,
    modifier: Modifier,
    sheetState: ModalBottomSheetState,
    onDismiss: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    ModalBottomSheetLayout(
        sheetContent = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        sheetState = sheetState,
    ) {
        // The Scaffold's inner padding is handed to content so the content is not drawn under the
        // top app bar.
        Scaffold(
            modifier = modifier,
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                        }
                    },
                )
            },
        ) { padding ->
            content(padding)
        }
    }
}

@Composable
internal fun PaymentMethodsScreen(
    navController: NavHostController,
    modifier: Modifier,
) {
    val viewModel = koinViewModel<PaymentMethodsViewModel>()
    // Keying remember on the view model fetches the uiState reference once per view model instance
    // rather than on every recomposition.
    val uiState = remember(viewModel) { viewModel.uiState }
    val viewState by uiState.collectAsState()
    // The sheet starts hidden and stays hidden until the edit action calls show(). The
    // half-expanded state is left allowed.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = false,
    )
    val coroutineScope = rememberCoroutineScope()
    // The Unit key runs the load once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadPaymentSources()
    }

    // This branch emits no UI, so nothing is drawn while the status is Reload.
    if (viewState.status == ScreenStatus.Reload) {
        LaunchedEffect(Unit) {
        // Runs once on entering this branch; the state change switches the next frame to the sheet scaffold.
        viewModel.stateStore.state.update {
            it.copy(
                subscriptionState = SubscriptionState.Idle
            )
        }
        // The refresh is launched in viewModelScope rather than in the effect's own scope. It is
        // therefore not cancelled if this branch leaves composition and the effect is disposed.
        viewModel.viewModelScope.launch {
            viewModel.refreshSubscription()
        }
        }
    } else {
        ModalSheetScaffold(
            navController = navController,
            modifier = modifier,
            sheetState = sheetState,
            onDismiss = {
                coroutineScope.launch {
                    // hide() suspends until the sheet's closing animation finishes, so the screen
                    // is popped only after the sheet is gone.
                    sheetState.hide()
                    navController.popBackStack()
                }
            },
        ) { padding ->
            Column(modifier = Modifier.padding(padding)) {
                // While loading, the spinner replaces the list and the edit action entirely, so
                // the sheet cannot be opened.
                if (viewState.status == ScreenStatus.Loading) {
                    LoadingIndicator()
                } else {
                    SourceListSection(
                        sources = viewState.paymentSources,
                        actionLabel = stringResource(R.string.payment_settings_default_payment_method_title),
                        onClick = {
                            coroutineScope.launch { sheetState.show() }
                        },
                    )
                }
            }
        }
    }
}

@Composable
internal fun SourceListSection(
    sources: List<PaymentSource>,
    actionLabel: String,
    onClick: () -> Unit,
) {
    // The list shows the sources in the order they arrive, with 16dp between rows and 12dp of
    // padding above and below.
    LazyColumn(
        contentPadding = PaddingValues(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        items(sources) {
            PaymentSourceRow(source = it)
        }
    }

    Spacer(
        modifier = Modifier.height(16.dp)
    )

    // The action label is passed as a format argument into the link-action string resource.
    ActionMessage(
        text = stringResource(
            R.string.payment_settings_default_payment_method_link_action,
            actionLabel
        ),
        testTag = "",
        actions = arrayOf<@Composable () -> Unit>(
            {
                // This is the only control that opens the sheet. It calls the onClick supplied by
                // PaymentMethodsScreen, which shows the sheet in a coroutine.
                IconButton(onClick = onClick) {
                    Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                }
            }
        ),
    )
}

@Composable
internal fun LoadingIndicator() {
    // fillMaxSize with TopCenter alignment places the spinner near the top of the available area,
    // inset by the 24dp padding, rather than at its centre.
    Box(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        LoadingSpinner()
    }
}
