/*
 * Shows the subscription pause flow: PauseScreen gets a SubscriptionPauseViewModel, asks it once
 * for pause information, and chooses between a loading placeholder, a generic error screen with
 * retry, and the pause form, based on pauseSubscriptionState. The form (PauseSheetContent) keeps
 * the chosen reason, the free-text comment and the condition checkbox in remembered state. Its
 * button passes the reason and the comment to viewModel.pauseSubscription. The request outcome,
 * read from pauseSubscriptionApiState, either opens the error bottom sheet or reports the
 * scheduled pause through updateCSStatus and then onProcessCS. All visible text goes through the
 * getDynamicText/onSelected lookup, some labels fall back to Android string resources when it
 * returns empty, and csPauseImmediately picks immediate or scheduled wording and information
 * cards.
 */
package app.subscription.manage

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.GiftedSubscriptionStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.format as formatDate
import app.translations.StringResource
import app.theme.PretColors
import app.theme.pretCheckboxColors
import theme.appRadioButtonColors
import theme.appTextFieldColors
import app.theme.LocalPretColors
import app.theme.LocalPretTypography
import components.DividerLine
import components.GenericErrorScreen
import components.PauseErrorSheet
import components.PrimaryButton
import billing.subscription.NotificationType
import billing.viewstate.PauseSubscriptionViewState
import app.subscription5.SubscriptionPauseViewModel
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig as LoadingState

/**
 * Full-screen placeholder used both while pause information loads and while a pause request is
 * running; it shows only DividerLine, centred in a box padded by 24dp on each side.
 */
@Composable
fun PauseLoading() {
  Box(
    modifier = Modifier
      .fillMaxSize()
      .padding(24.dp),
    contentAlignment = Alignment.Center
  ) {
    DividerLine()
  }
}

/**
 * Card for the scheduled (not immediate) case. It derives both of its dates from the subscription
 * itself rather than from pauseInformation. The first line names the date the pause starts and the
 * second names the date it resumes. Each date is formatted with the localised
 * mobile_market_date_format pattern and follows its label after a single space in bold.
 */
@Composable
fun PauseInformationText(viewState: PauseSubscriptionViewState, onSelected : (StringResource) -> String) {
    val subscription = viewState.telvaDex
    // An active status takes the pause start from trialEnd; any other takes it from
    // currentTermEnd, and that value is the base of the resume date below.
    val currentTermEnd = if ((subscription?.status as ActiveStatus).active) {
        subscription.trialEnd
    } else {
        subscription.currentTermEnd
    }
    val question = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
            // Gifted subscriptions get their own wording for the first line; every other status
            // uses the standard pause wording.
            append(
                if (subscription.status is GiftedSubscriptionStatus) {
                    onSelected(StringResource.mobile_subscription_manage_pause_gifted_pause_information_line_one)
                } else {
                    onSelected(StringResource.mobile_subscription_manage_pause_pause_information_line_one)
                }
            )
        }
        append(" ")
        // A null start date leaves the bold part empty, and resumeDate below is then null as well,
        // so both lines show only their labels.
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(
                currentTermEnd?.formatDate(onSelected(StringResource.mobile_market_date_format)) ?: ""
            )
        }
    }

    // Without a known pause duration the subscription resumes 31 days after the term end
    val pauseDays = subscription.pauseDuration?.let { TimeUnit.MILLISECONDS.toDays(it) } ?: 31L
    // toDays truncates, so a pauseDuration of 2,592,000,000 ms gives 30 days and 129,600,000 ms (a
    // day and a half) gives 1. The resume date is then the start date plus that many days.
    val resumeDate = currentTermEnd?.plusDays(pauseDays)
    val resumableDate = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
            append(onSelected(StringResource.mobile_subscription_manage_pause_pause_information_line_two))
        }
        append(" ")
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(
                resumeDate?.formatDate(onSelected(StringResource.mobile_market_date_format)) ?: ""
            )
        }
    }
    // Background is applied before the inner padding, so the info colour also fills the padded
    // area. Merged semantics with one joined description makes accessibility services read the
    // card as a single item instead of two Text nodes.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .background(PretColors.infoBackground, RectangleShape)
            .semantics(mergeDescendants = true) {
                contentDescription = question.text + " " + resumableDate.text
            }
            .padding(horizontal = 8.dp, vertical = dimensionResource(id = 2131166132))
    ) {
        Column {
            Text(text = question)
            Text(text = resumableDate)
        }
    }
}

/**
 * Card for the immediate case with three labelled dates: pause start, resume and next billing.
 * Unlike PauseInformationText, it computes nothing and takes each date straight from
 * viewState.pauseInformation. A null pauseInformation, or a null date inside it, renders as an
 * empty string after that label.
 */
@Composable
fun ScheduledPauseInformation(viewState: PauseSubscriptionViewState, onSelected : (StringResource) -> String) {
    val pauseInformation = viewState.pauseInformation
    val pauseStart = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
            val subscription = viewState.telvaDex
            val pauseMessage: String =
                if (subscription?.status is GiftedSubscriptionStatus) {
                    // Only the gifted wording falls back to a bundled string when the lookup is
                    // empty; the non-gifted label is used exactly as the lookup returns it.
                    onSelected(StringResource.mobile_subscription_manage_pause_gifted_pause_information_line_one).ifEmpty {
                        stringResource(id = 2131952720)
                    }
                } else {
                    onSelected(StringResource.mobile_subscription_manage_pauseScheduled_immediate_message_label)
                }
            append(pauseMessage)
        }
        append(" ")
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(pauseInformation?.pauseDate?.formatDate(onSelected(StringResource.mobile_market_date_format)) ?: "")
        }
    }

    val resume = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
            append(onSelected(StringResource.mobile_subscription_manage_pause_immediate_pause_information_line_two))
        }
        append(" ")
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(pauseInformation?.resumeDate?.formatDate(onSelected(StringResource.mobile_market_date_format)) ?: "")
        }
    }

    val nextPayment = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
            append(onSelected(StringResource.mobile_subscription_manage_pause_immediate_pause_information_line_three))
        }
        append(" ")
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(pauseInformation?.nextBillingAt?.formatDate(onSelected(StringResource.mobile_market_date_format)) ?: "")
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .background(PretColors.infoBackground, RectangleShape)
            .semantics(mergeDescendants = true) {
                // The three line texts are joined with single spaces so a screen reader announces
                // the whole schedule at once.
                contentDescription = pauseStart.text + " " + resume.text + " " + nextPayment.text
            }
            .padding(horizontal = 8.dp, vertical = dimensionResource(id = 2131166132))
    ) {
        Column {
            Text(text = pauseStart)
            Text(text = resume)
            Text(text = nextPayment)
        }
    }
}

/**
 * Header plus a fixed list of six reasons, one CancelReasonOption per entry, each followed by a
 * divider. Selection is tracked by label text: an option shows as selected when its label equals
 * selectedOption, and a tap passes that label up through onSelected. The first and fourth entries
 * use the sollelix keys when the subscription is not gifted and csPauseImmediately is set. The
 * second entry uses the travelling key for gifted subscriptions.
 */
@Composable
fun CancelReasons(
    modifier: Modifier,
  viewState: PauseSubscriptionViewState,
  selectedOption: String,
  onSelected: (String) -> Unit,
  onValueChange: (String) -> Unit,
  getDynamicText: (StringResource) -> String
) {
    val subscription = viewState.telvaDex
    val isClub = viewState.csPauseImmediately
    // Order is fixed. The fifth entry, the reasons_four key, is the one CancelReasonOption treats
    // as the other reason with a free-text field, and its test tag is reason_5.
    val reasons = listOf(
        if (subscription?.status !is GiftedSubscriptionStatus && isClub) {
            getDynamicText(StringResource.mobile_sollelix_manage_pause_cancel_reasons_one)
        } else {
            getDynamicText(StringResource.mobile_subscription_manage_pause_cancel_reasons_one)
        },
        if (subscription?.status is GiftedSubscriptionStatus) {
            getDynamicText(StringResource.mobile_subscription_manage_pause_cancel_reasons_travelling)
        } else {
            getDynamicText(StringResource.mobile_subscription_manage_pause_cancel_reasons_two)
        },
        getDynamicText(StringResource.mobile_subscription_manage_pause_cancel_reasons_holiday),
        if (subscription?.status !is GiftedSubscriptionStatus && isClub) {
            getDynamicText(StringResource.mobile_sollelix_manage_pause_cancel_reasons_three)
        } else {
            getDynamicText(StringResource.mobile_subscription_manage_pause_cancel_reasons_three)
        },
        getDynamicText(StringResource.mobile_subscription_manage_pause_cancel_reasons_four),
        getDynamicText(StringResource.mobile_subscription_manage_pause_cancel_reasons_five)
    )
    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(LocalPretColors.current.headerBackground, RectangleShape),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty lookup result falls back to a bundled string, so the header always has
            // text.
            val reasonsHeader = getDynamicText(StringResource.mobile_subscription_manage_pause_reasons_header).ifEmpty {
                stringResource(id = 2131952737)
            }
            Text(
                text = reasonsHeader,
                style = LocalPretTypography.current.titleSmall
            )
        }
        Divider(color = LocalPretColors.current.dividerColor, thickness = 1.dp)
        Spacer(modifier = Modifier.size(dimensionResource(id = 2131166134)))
        // Selection compares labels, so two reasons that resolved to the same text would both show
        // as selected and would store the same value. The test tag is positional, reason_1 to
        // reason_6.
        reasons.forEachIndexed { index, reason ->
            CancelReasonOption(
                label = reason,
                value = "reason_${index + 1}",
                isSelected = selectedOption == reason,
                onOptionSelected = { onSelected(reason) },
                onOtherOptionChanged = { onValueChange(it) },
                onSelected = { getDynamicText(it) }
            )
            Divider(color = LocalPretColors.current.dividerColor, thickness = 1.dp)
        }
    }
}

/**
 * Checkbox with the condition text the user has to accept. Its checked flag lives in this
 * composable's own remembered state, starts unchecked, and each change is forwarded through
 * onValueChange so the parent can enable the pause button. Only the checkbox toggles, because the
 * text beside it has no click handler. csPauseImmediately picks the immediate or the scheduled
 * condition wording.
 */
@Composable
fun PauseConditionCheckbox(
  viewState: PauseSubscriptionViewState,
  getDynamicText: (StringResource) -> String,
  onValueChange: (Boolean) -> Unit
) {
  val checkedState = remember { mutableStateOf(false) }
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 16.dp, bottom = 16.dp),
    verticalAlignment = Alignment.Top
  ) {
    Checkbox(
      checked = checkedState.value,
      onCheckedChange = {
        checkedState.value = it
        onValueChange(it)
      },
      modifier = Modifier.testTag("pause_subscription_checkbox"),
      colors = pretCheckboxColors()
    )
    val conditionText = if (viewState.csPauseImmediately) {
      getDynamicText(StringResource.mobile_subscription_manage_pause_immediate_condition_text)
    } else getDynamicText(StringResource.mobile_subscription_manage_pause_condition_text)

    Text(
      text = conditionText,
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 8.dp),
      style = LocalPretTypography.current.bodySmall.copy(color = PretColors.textPrimary)
    )
  }
}

/**
 * Pause form inside a ModalBottomSheetLayout whose sheet is always PauseErrorSheet. The caller
 * owns the sheet state and changes only its visibility, through onPauseError and onHideSheet.
 * Reason, comment and checkbox are remembered here, so they survive recomposition but start over
 * whenever PauseScreen replaces this composable with PauseLoading.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PauseSheetContent(
  navController: NavController,
  modifier: Modifier,
    scrollState: ScrollState,
    sheetState: ModalBottomSheetState,
    viewState: PauseSubscriptionViewState,
    onPauseError: () -> Unit,
    onHideSheet: () -> Unit,
    onPauseSubscription: (String, String) -> Unit,
    onProcessCS: () -> Unit,
    updateCSStatus: (String) -> Unit,
    getDynamicText: (StringResource) -> String
) {
  // The outcome of the pause request is handled once per new state
  LaunchedEffect(viewState.pauseSubscriptionApiState) {
    // The effect also runs when this composable enters composition, so a state already present on
    // return, such as an ErrorState after the loading placeholder, is acted on at once.
    // LoadedState reports the SCHEDULED_PAUSE state string before calling onProcessCS; any other
    // state does nothing.
    when (viewState.pauseSubscriptionApiState) {
      is ErrorState -> {
          onPauseError()
      }
      is LoadedState -> {
          updateCSStatus(NotificationType.SCHEDULED_PAUSE.state)
          onProcessCS()
      }
      else -> { }
    }
  }
  // These three values drive the pause button: the selected reason label, the comment reported by
  // the other option, and the checkbox flag.
  val cancelSubscriptionReason = remember {
    mutableStateOf("")
  }
    val otherCommentValue = remember {
        mutableStateOf("")
    }
    val isCheckedValue = remember {
        mutableStateOf(false)
    }
  ModalBottomSheetLayout(
    sheetContent = {
        PauseErrorSheet(
            getDynamicText = getDynamicText,
            onClose = onHideSheet
        )
    },
    sheetState = sheetState
  ) {
      // The scroll state is hoisted in PauseScreen, so the scroll position outlives this
      // composable being swapped out while a request runs.
      Column(
          modifier = modifier
              .fillMaxSize()
              .verticalScroll(scrollState)
      ) {
          // The header, as the decompiled second version (SubscriptionManageContent variant 1) has
          // it: gifted wording first, then immediate.
          Text(
              text = getDynamicText(if (viewState.csPauseImmediately) StringResource.mobile_subscription_manage_pause_immediate_header_title else StringResource.mobile_subscription_manage_pause_header_title),
              style = LocalPretTypography.current.headline
          )
          // For the body, gifted wording wins over csPauseImmediately, which wins over the
          // default.
          Text(
              text = getDynamicText(
                  when {
                      viewState.telvaDex?.status is GiftedSubscriptionStatus -> StringResource.mobile_subscription_manage_pause_gifted_header_body
                      viewState.csPauseImmediately -> StringResource.mobile_subscription_manage_pause_immediate_header_body
                      else -> StringResource.mobile_subscription_manage_pause_header_body
                  }
              ),
              style = LocalPretTypography.current.body
          )
          // An immediate pause shows the dates supplied in pauseInformation; otherwise the dates
          // are computed from the subscription's own fields.
          if (viewState.csPauseImmediately) {
              ScheduledPauseInformation(
                  viewState = viewState,
                  onSelected = getDynamicText
              )
          } else {
              PauseInformationText(
                  viewState = viewState,
                  onSelected = getDynamicText
              )
          }
          // Picking a reason only stores its label. The comment keeps whatever the other option
          // last reported, and that option resets it to empty on each composition while it is not
          // selected.
          CancelReasons(
              modifier = Modifier.fillMaxWidth(),
              viewState = viewState,
              selectedOption = cancelSubscriptionReason.value,
              onSelected = {
                  cancelSubscriptionReason.value = it
              },
              onValueChange = {
                  otherCommentValue.value = it
              },
              getDynamicText = getDynamicText
          )
          PauseConditionCheckbox(
              viewState = viewState,
              getDynamicText = getDynamicText,
              onValueChange = {
                  isCheckedValue.value = it
              }
          )
          // The pause button of the second version: it needs a reason and the accepted condition.
          Divider(color = LocalPretColors.current.dividerColor, thickness = 1.dp)
          // The click sends the stored label text, not the reason_N tag, along with the comment.
          // The comment is empty unless the other option is selected and its field has been
          // edited.
          PrimaryButton(
              text = getDynamicText(if (viewState.csPauseImmediately) StringResource.mobile_subscription_manage_pause_immediate_button_title else StringResource.mobile_subscription_manage_pause_schedule_pause_button_title),
              modifier = Modifier.testTag("pause_subscription_button").fillMaxWidth().padding(dimensionResource(id = 2131166132)),
              enabled = cancelSubscriptionReason.value.isNotEmpty() && isCheckedValue.value,
              onClick = { onPauseSubscription(cancelSubscriptionReason.value, otherCommentValue.value) }
          )
      }
  }
}

/**
 * Entry composable. It starts the pause-information load, reads view state from stateFlowReader
 * through collectAsState, and picks the UI from pauseSubscriptionState. A loaded screen still
 * shows PauseLoading while pauseSubscriptionApiState equals LoadingState. The error sheet starts
 * hidden with the half-expanded state skipped, so show() opens it fully.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PauseScreen(
  navController: NavController,
  modifier: Modifier,
  onProcessCS: () -> Unit,
  updateCSStatus: (String) -> Unit
  ) {
    val viewModel: SubscriptionPauseViewModel = koinViewModel()
    val viewState = viewModel.stateFlowReader.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    val bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
    )

    // A Unit key runs the load once each time PauseScreen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadPauseInformation()
    }

    // While the sheet is visible, back hides it instead of leaving the screen. When the sheet is
    // hidden the handler is disabled and back falls through to the normal handling.
    BackHandler(enabled = bottomSheetState.isVisible) {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
    }

    // Any state other than the three handled here renders nothing.
    when (viewState.value.pauseSubscriptionState) {
        LoadingState -> {
            PauseLoading()
        }
        is ErrorState -> {
            // Retry runs in a coroutine from the composition's scope, so it is cancelled if
            // PauseScreen leaves composition.
            GenericErrorScreen(
                getDynamicText = { viewModel.settingsStore.getLocalisedText(it) },
                onRetry = { coroutineScope.launch { viewModel.retry() } }
            )
        }
        is LoadedState -> {
            // Replacing the form here drops its remembered reason, comment and checkbox, so the
            // user starts over if the form comes back after a request.
            if (viewState.value.pauseSubscriptionApiState == LoadingState) {
                PauseLoading()
            } else {
                PauseSheetContent(
                    navController = navController,
                    modifier = modifier,
                    scrollState = scrollState,
                    sheetState = bottomSheetState,
                    viewState = viewState.value,
                    onPauseError = {
                        coroutineScope.launch { bottomSheetState.show() }
                    },
                    onHideSheet = {
                        coroutineScope.launch { bottomSheetState.hide() }
                    },
                    onPauseSubscription = { reason, comment ->
                        viewModel.pauseSubscription(reason, comment)
                    },
                    onProcessCS = { onProcessCS() },
                    updateCSStatus = { updateCSStatus(it) },
                    getDynamicText = { viewModel.settingsStore.getLocalisedText(it) }
                )
            }
        }
        else -> { }
    }
}

/**
 * One selectable row. The whole row is the click target and has no ripple; the label is removed
 * from semantics, and the RadioButton has no click handler of its own, so it only reflects
 * isSelected. When the label equals the localised reasons_four text and the row is selected, a
 * multi-line text field appears and its edits go to onOtherOptionChanged.
 */
@Composable
fun CancelReasonOption(
    label: String,
    value: String,
    isSelected: Boolean,
    onOptionSelected: () -> Unit,
    onOtherOptionChanged: (String) -> Unit,
  onSelected : (StringResource) -> String,
) {
    val focusManager = LocalFocusManager.current
    // The typed text is remembered per row regardless of selection, so it stays in memory while
    // the field is hidden.
    val otherComment = remember { mutableStateOf(TextFieldValue("")) }

    Column {
        Row(
            modifier = Modifier
                .testTag(value)
                .defaultMinSize(minHeight = dimensionResource(id = 2131165297))
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onOptionSelected() }
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                Text(
                    text = label,
                    modifier = Modifier.clearAndSetSemantics { },
                    style = LocalPretTypography.current.bodyMedium.copy(color = PretColors.textPrimary)
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            RadioButton(
                selected = isSelected,
                onClick = null,
                modifier = Modifier.testTag("single_select_radio_button"),
                colors = appRadioButtonColors()
            )
        }

        // The free-text field only belongs to the "other" reason
        val otherReason = onSelected(StringResource.mobile_subscription_manage_pause_cancel_reasons_four).ifEmpty {
            // Empty lookup falls back to a bundled string before the label comparison below.
            stringResource(id = 2131952711)
        }
        // The other option is recognised by comparing label text with the lookup result, not by
        // position, so any row whose label equals that text gets the field.
        if (label == otherReason && isSelected) {
            Spacer(modifier = Modifier.height(dimensionResource(id = 2131166134)))
            val entryTitle = onSelected(StringResource.mobile_subscription_manage_pause_cancel_reasons_text_entry_title).ifEmpty {
                stringResource(id = 2131952714)
            }
            Text(
                text = entryTitle,
                modifier = Modifier.clearAndSetSemantics { },
                style = LocalPretTypography.current.bodyMedium.copy(color = PretColors.textPrimary)
            )
            // Fixed 120dp height with at most 10 lines. The Done action clears focus instead of
            // inserting a line break.
            TextField(
                value = otherComment.value,
                onValueChange = {
                    otherComment.value = it
                    onOtherOptionChanged(it.text)
                },
                modifier = Modifier
                    .padding(end = 16.dp)
                    .align(Alignment.Start)
                    .fillMaxWidth()
                    .height(120.dp),
                textStyle = LocalPretTypography.current.bodyMedium,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = false,
                maxLines = 10,
                shape = RoundedCornerShape(8.dp),
                colors = appTextFieldColors()
            )
        } else if (label == otherReason) {
            // Runs on every composition while the "other" option is not selected, so only that
            // row clears the reported comment.
            onOtherOptionChanged("")
        }
    }
}
