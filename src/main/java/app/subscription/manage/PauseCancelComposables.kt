/*
 * Loads the subscription through the view model and shows a placeholder while it loads, an error
 * view with close and retry if loading fails, and the cancel form once it has loaded. The form
 * sits inside a modal bottom sheet layout whose sheet is the error sheet, and the screen owns that
 * sheet's state. The chosen reason and the free-text detail live in remembered state, seeded from
 * the view model. Every change to either sends both values to onReasonChanged, and the cancel
 * button only calls onConfirm. After submit, the view model's API state decides what comes next:
 * LoadingState swaps the form for the placeholder, ErrorState shows the sheet, and LoadedState
 * calls onProcessCS.
 */
package app.subscription.manage

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig as LoadingState
import components.DividerLine
import components.PauseErrorSheet
import components.PrimaryButton
import app.components.ErrorViewWithText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import com.valranor.android.shared.api.domain.subscription.domain.model.format
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import app.translations.StringResource
import billing.viewstate.CancelSubcriptionViewState as CancelSubscriptionViewState
import app.managesubscription.CancelSubscriptionViewModel as SubscriptionViewModel2
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import theme.appRadioButtonColors
import theme.appTextFieldColors

/**
 * Wraps the form in a ModalBottomSheetLayout whose sheet content is the PauseErrorSheet. The
 * caller owns sheetState: onCancelSubscriptionError is expected to show it and dismissTapped to
 * hide it. Both remembered MutableStates go to ApplyPromoContinuation, so the reason list and the
 * cancel button read and write the same two values.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun pauseCancelSheet(
    navController: NavController,
    modifier: Modifier,
    scrollState: ScrollState,
    cancelSubscriptionViewState: CancelSubscriptionViewState,
    sheetState: ModalBottomSheetState,
    onCancelSubscriptionError: () -> Unit,
    dismissTapped: () -> Unit,
    onReasonChanged: (String, String) -> Unit,
    onConfirm: () -> Unit,
    onLoaded: () -> Unit,
    viewModel: SubscriptionViewModel2
) {
    // Runs when the API state changes, so the error and loaded callbacks fire once per state
    // while this sheet stays composed.
    LaunchedEffect(cancelSubscriptionViewState.cancelSubscriptionApiState) {
        // Only these two states trigger a callback; any other API state is ignored here.
        when (cancelSubscriptionViewState.cancelSubscriptionApiState) {
            is ErrorState -> onCancelSubscriptionError()
            is LoadedState -> onLoaded()
        }
    }

    // Both values live only as long as this sheet is composed; they start from what the view model
    // was last told, so a failed submit brings the form back as it was.
    val sheetReasonState = remember { mutableStateOf(viewModel.detail) }
    val selectedReason = remember { mutableStateOf(viewModel.reason) }

    // The content lambda is rebuilt from the current view state on each recomposition of this
    // function.
    ModalBottomSheetLayout(
        sheetContent = { PauseErrorSheet(getDynamicText = viewModel::resolveString, onClose = dismissTapped) },
        sheetState = sheetState,
        content = ApplyPromoContinuation(
            modifier,
            navController,
            viewModel,
            scrollState,
            cancelSubscriptionViewState,
            onReasonChanged,
            onConfirm,
            sheetReasonState,
            selectedReason
        )
    )
}

/**
 * Screen entry point. It chooses what to show from two states in one view state:
 * cancelSubscriptionState covers loading the subscription, and cancelSubscriptionApiState covers
 * submitting the cancellation. Closing the error view pops the back stack, and a loaded submit is
 * handed to onProcessCS.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun pauseCancelScreen(
    navController: NavController,
    args: Modifier,
    onProcessCS: () -> Unit
) {
    val viewModel = koinViewModel<SubscriptionViewModel2>()
    val cancelSubscriptionViewState by viewModel.uiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // With skipHalfExpanded the sheet moves straight between hidden and expanded, never stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Keyed on Unit, so the load runs once when the screen enters composition, not on
    // recomposition; later loads come only from the error view's retry.
    LaunchedEffect(Unit) {
        viewModel.loadSubscription()
    }

    // Back is intercepted only while the sheet is visible, and it then hides the sheet instead of
    // leaving. Otherwise the press goes to the next handler.
    BackHandler(enabled = sheetState.isVisible, onBack = { coroutineScope.launch { sheetState.hide() } })

    // Loading State
    when (cancelSubscriptionViewState.cancelSubscriptionState) {
        // LoadingState is matched by equality, while the other two branches are matched by type.
        LoadingState -> {
            loadingIndicator()
        }
        // Error Presentation and necessary actions
        is ErrorState -> {
            ErrorViewWithText(onClose = { navController.popBackStack() }, onRetry = { coroutineScope.launch { viewModel.loadSubscription() } })
        }
        // API Success Presentation and necessary actions
        is LoadedState -> {
            // While a submit is in flight the whole form is replaced, so pauseCancelSheet leaves
            // composition and its remembered reason and text are dropped. When the form returns
            // they are read again from viewModel.reason and viewModel.detail. The sheet state is
            // held in this function, so it survives the swap.
            if (cancelSubscriptionViewState.cancelSubscriptionApiState == LoadingState) {
                loadingIndicator()
            } else {
                pauseCancelSheet(
                    navController = navController,
                    modifier = args,
                    scrollState = scrollState,
                    cancelSubscriptionViewState = cancelSubscriptionViewState,
                    sheetState = sheetState,
                    onCancelSubscriptionError = { coroutineScope.launch { sheetState.show() } },
                    dismissTapped = { coroutineScope.launch { sheetState.hide() } },
                    onReasonChanged = viewModel::onReasonChanged,
                    onConfirm = viewModel::confirmCancellation,
                    onLoaded = { onProcessCS() },
                    viewModel = viewModel
                )
            }
        }
        else -> { }
    }
}

/**
 * Fills the available space, pads it by 24dp and centres DividerLine. It serves both the initial
 * load and a pending submit.
 */
@Composable
fun loadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        DividerLine()
    }
}

// region Reason Content
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun reasonRadioButton(
    reason: String,
    selected: Boolean,
    onClick: () -> Unit,
    onTextChange: (String) -> Unit,
    viewModel: SubscriptionViewModel2
) {
    // Used by the keyboard's Done action to clear focus from the text field.
    val focusManager = LocalFocusManager.current
    // Local copy of the typed text, kept so the field shows what was typed while onTextChange
    // reports it upward; it starts from the text the view model holds.
    var textState by remember { mutableStateOf(TextFieldValue(viewModel.detail)) }

    Column {
        // The whole row is the tap target, with no ripple. The RadioButton's onClick is null, so
        // it only shows the selection passed in.
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = dimensionResource(2131165297))
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() }
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(modifier = Modifier.weight(1f).fillMaxWidth()) {
                Text(
                    reason,
                    modifier = Modifier.semantics { invisibleToUser() },
                    style = LocalAppTypography.current.body
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            RadioButton(
                selected = selected,
                onClick = null,
                modifier = Modifier.testTag("single_select_radio_button"),
                colors = appRadioButtonColors()
            )
        }

        // Falls back to a bundled string when the resolver returns empty. The free-text row is
        // found by comparing text, so this has to equal the fourth entry that reasonsList builds.
        val otherReason = viewModel.resolveString(
            StringResource.mobile_subscription_manage_pause_cancel_reasons_four
        ).ifEmpty { stringResource(2131952711) }

        // Free-text entry is only shown while the fourth reason is selected
        if (reason == otherReason && selected)
        {
            Spacer(modifier = Modifier.height(dimensionResource(2131166134)))
            val title = viewModel.resolveString(
                StringResource.mobile_subscription_manage_pause_cancel_reasons_text_entry_title
            ).ifEmpty { stringResource(2131952714) }
            Text(
                title,
                modifier = Modifier.semantics { heading() },
                style = LocalAppTypography.current.body
            )
            // Only the plain text goes upward; the full TextFieldValue, including cursor and
            // selection, stays local. The height is fixed at 120dp, so up to ten lines scroll
            // inside it.
            OutlinedTextField(
                value = textState,
                onValueChange = { newText ->
                    onTextChange(newText.text)
                    textState = newText
                },
                modifier = Modifier
                    .padding(end = 16.dp)
                    .align(Alignment.Start)
                    .fillMaxWidth()
                    .height(120.dp),
                textStyle = LocalAppTypography.current.input,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                maxLines = 10,
                shape = RoundedCornerShape(8.dp),
                colors = appTextFieldColors()
            )
        } else if (reason == otherReason) {
            // Runs on every recomposition while the free-text reason is not selected, so only that
            // row clears the reported text, and the typed text reaches onTextChange only while it
            // is selected.
            onTextChange("")
        }
    }
}

/**
 * Builds the five reasons from the resolver in a fixed order, with no fallback text. Selection is
 * decided by string equality, so two reasons that resolve to the same text would both show as
 * selected.
 */
@Composable
fun reasonsList(
    modifier: Modifier,
    selectedReason: String,
    onSelected: (String) -> Unit,
    onValueChange: (String) -> Unit,
    viewModel: SubscriptionViewModel2
) {
    val reasons = listOf(
        viewModel.resolveString(StringResource.mobile_subscription_manage_pause_cancel_reasons_one),
        viewModel.resolveString(StringResource.mobile_subscription_manage_pause_cancel_reasons_two),
        viewModel.resolveString(StringResource.mobile_subscription_manage_pause_cancel_reasons_three),
        viewModel.resolveString(StringResource.mobile_subscription_manage_pause_cancel_reasons_four),
        viewModel.resolveString(StringResource.mobile_subscription_manage_pause_cancel_reasons_five)
    )

    Column(modifier = modifier) {
        val header = viewModel.resolveString(
            StringResource.mobile_subscription_manage_cancel_reasons_header
        ).ifEmpty { stringResource(2131952692) }
        Text(
            text = header,
            style = LocalAppTypography.current.heading
        )
        Divider(
            thickness = 1.dp,
            color = LocalAppColors.current.divider
        )
        Spacer(modifier = Modifier.size(dimensionResource(2131166134)))

        // Each reason row is followed by its own divider, so the list also ends with one.
        reasons.forEach { reason ->
            val selected = selectedReason == reason
            reasonRadioButton(
                reason = reason,
                selected = selected,
                onClick = { onSelected(reason) },
                onTextChange = { onValueChange(it) },
                viewModel = viewModel
            )
            Divider(
                thickness = 1.dp,
                color = LocalAppColors.current.divider
            )
        }
    }
}
// endregion

/**
 * The cancel form (what the decompiled second version, SubscriptionManageContent variant 0, lays
 * out): header, what happens to the subscription, the reasons, and the cancel button, enabled once
 * a reason is chosen.
 */
fun ApplyPromoContinuation(
    modifier: Modifier,
    navController: NavController,
    viewModel: SubscriptionViewModel2,
    scrollState: ScrollState,
    state: CancelSubscriptionViewState,
    onReasonChanged: (String, String) -> Unit,
    onConfirm: () -> Unit,
    sheetReasonState: MutableState<String>,
    selectedReason: MutableState<String>
): @Composable () -> Unit = {
    Column(modifier = modifier.fillMaxSize().verticalScroll(scrollState).padding(horizontal = 8.dp)) {
        Text(viewModel.resolveString(StringResource.mobile_subscription_manage_cancel_header_title), style = LocalAppTypography.current.headline)
        Text(viewModel.resolveString(StringResource.mobile_subscription_manage_cancel_header_message), style = LocalAppTypography.current.body)
        // In the first month the immediate-cancellation notice is shown; otherwise one line ends
        // with the next payment date.
        if (state.isFirstMonth) {
            Text(viewModel.resolveString(StringResource.mobile_subscription_manage_cancel_immediately_infobox_title), style = LocalAppTypography.current.body)
            Text(viewModel.resolveString(StringResource.mobile_subscription_manage_cancel_immediatley_infobox_message), style = LocalAppTypography.current.caption)
        } else {
            // The date pattern comes from the resolver. If telvaDex or nextPaymentDate is null the
            // date is empty, and the line ends in the joining space.
            val date = state.telvaDex?.nextPaymentDate?.format(viewModel.resolveString(StringResource.mobile_market_date_format)).orEmpty()
            Text(viewModel.resolveString(StringResource.mobile_subscription_manage_cancel_infobox_message_line_one) + " " + date, style = LocalAppTypography.current.caption)
        }
        // Each change sends both values together. For example, picking the fourth reason and
        // typing "too pricey" calls onReasonChanged(fourth, "too pricey"). Then picking the first
        // reason calls onReasonChanged(first, "too pricey"). On the next composition the
        // unselected fourth row calls onTextChange(""), which clears sheetReasonState and sends
        // onReasonChanged(first, "").
        reasonsList(
            modifier = Modifier.fillMaxWidth(),
            selectedReason = selectedReason.value,
            onSelected = { selectedReason.value = it; onReasonChanged(it, sheetReasonState.value) },
            onValueChange = { sheetReasonState.value = it; onReasonChanged(selectedReason.value, it) },
            viewModel = viewModel
        )
        // The button is enabled as soon as any reason text is set. onConfirm receives no
        // arguments, so it depends on the view model having already been given both values through
        // onReasonChanged.
        PrimaryButton(
            text = viewModel.resolveString(StringResource.mobile_subscription_manage_cancel_label),
            modifier = Modifier.fillMaxWidth().padding(dimensionResource(2131166132)),
            enabled = selectedReason.value.isNotEmpty(),
            onClick = onConfirm
        )
    }
}
