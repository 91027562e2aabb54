/*
 * Builds the code-entry screen of the sign-up flow on SignUpViewModel2. showCreateAccount gets the
 * view model from Koin, starts its one-time effect, remembers the two submit actions and the
 * scroll state, and passes them to showScreenContent. showScreenContent wraps
 * PhoneVerificationScreen in a modal bottom sheet that starts hidden. The sheet's content follows
 * the view state: a success notice once a code was sent, the general error box after account
 * creation failed or was canceled, and a close button. showClickableText renders a sentence whose
 * tail is styled as a link, and it ignores taps while the resend state is DisabledStatus.
 */
package app.ui.compose2

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import androidx.compose.material.ModalBottomSheetValue as ModalSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material.Text
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier as UiModifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import com.valranor.android.R
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import components.GeneralErrorBox
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel
import signup.CodeSent
import signup.CreateAccountCanceled
import signup.CreateAccountFailed
import signup.KeepValue as DisabledStatus
import signup.SignUpViewModel2
import signup.SignUpViewState

/**
 * The code screen (OTPVerificationDestination) and its parts. The recovered bodies were the
 * Compose compiler's output (restart groups, changed bits, remembered slots); as Kotlin source they
 * are plain composables: remember/LaunchedEffect stand where the composer's slots were.
 */
object AccountScreens {

    /**
     * Always shows the fixed resource strings and never a message from the view state, unlike
     * showSuccess.
     */
    @Composable
    fun showGeneralError() {
        GeneralErrorBox(
            UiModifier.navigationBarsPadding().fillMaxWidth().testTag(
                "GENERAL_ERROR_BOX_VIEW",
            ),
            stringResource(2131952664),
            stringResource(2131952665),
        )
    }

    @Composable
    fun showCreateAccount(
        modifier: UiModifier,
        payload: CreateAccountPayload.Default?,
        signIn: SignInBodyPayload.SignIn?,
        screenText: String?,
        alternateFlow: Boolean,
    ) {
        // koinViewModel ties the instance to the current ViewModelStoreOwner, so recomposition
        // keeps the same view model and its state.
        val viewModel = koinViewModel<SignUpViewModel2>()
        val stateOfUiState = viewModel.uiState.collectAsState()
        val coroutineScope = rememberCoroutineScope()
        val scrollState = rememberScrollState()
        // Throws ClassCastException if this is composed under a context that is not itself an
        // Activity.
        val activity = LocalContext.current as Activity
        val effect = remember(viewModel) { EnterOtpLambda(viewModel) }
        // Because the key is Unit, the effect starts once when this enters composition, is
        // cancelled when it leaves, and is never restarted by recomposition.
        LaunchedEffect(Unit) { effect(this) }
        val uiState = stateOfUiState.value
        // Any change in the captured values rebuilds the submit action.
        val onSubmit = remember(alternateFlow, viewModel, activity, payload, signIn) {
            SubmitAction(alternateFlow, viewModel, activity, payload, signIn)
        }
        // Keyed like onSubmit but without activity, because this action does not receive it.
        val second = remember(alternateFlow, viewModel, payload, signIn) {
            AccountSubmitAction(0, viewModel, payload, signIn, alternateFlow)
        }
        showScreenContent(
            modifier,
            coroutineScope,
            uiState,
            payload,
            onSubmit,
            second as Function0<Unit>,
            scrollState,
            viewModel,
            screenText,
        )
    }

    @Composable
    fun showScreenContent(
        modifier: UiModifier,
        scope: CoroutineScope,
        state: SignUpViewState,
        payload: CreateAccountPayload.Default?,
        function: Function0<Unit>,
        function1: Function0<Unit>,
        scrollState: ScrollState,
        viewModel: SignUpViewModel2,
        screenText: String?,
    ) {
        val sheetState: ModalSheetState = rememberModalBottomSheetState(ModalSheetValue.Hidden)
        val visible = sheetState.isVisible
        // Remembered on all four captured values, so each new view state builds a fresh
        // SheetStateAction; its last argument is 1, while the close button passes 0.
        val onBack = remember(state, viewModel, scope, sheetState) { SheetStateAction(state, viewModel, scope, sheetState, 1) }
        // Back presses are intercepted only while the sheet is visible.
        BackHandler(visible, onBack)
        // Transparent sheet background: the boxes the sheet shows bring their own.
        val background = Color.Transparent
        // With gestures off, the sheet cannot be dragged or swiped.
        ModalBottomSheetLayout(
            { SheetContent(state, viewModel, scope, sheetState) },
            sheetState = sheetState,
            sheetGesturesEnabled = false,
            sheetBackgroundColor = background,
        ) {
            PhoneVerificationScreen(
                modifier,
                scrollState,
                state,
                payload,
                function,
                viewModel,
                screenText,
                function1,
                scope,
                sheetState,
            ).Content()
        }
    }

    /**
     * The sheet over the code screen (the first commit's ContentLambda kind 1 and ComposeLambda
     * kind 1, left out of the build): the notice of a texted code after one was sent, the general
     * error box after a request that failed without a message for the code field.
     */
    @Composable
    fun SheetContent(state: SignUpViewState, viewModel: SignUpViewModel2, scope: CoroutineScope, sheetState: ModalSheetState) {
        Column {
            // The two checks are independent, so a state that has both a sent code and a failed or
            // canceled creation shows the notice and the error box stacked.
            if (state.resendCode == CodeSent) showSuccess(state.errorMessage)
            if (state.createAccount == CreateAccountFailed || state.createAccount == CreateAccountCanceled) showGeneralError()
            // Same action type and keys as the back handler, but with 0 as the last argument.
            components.PrimaryButton(
                stringResource(R.string.otp_sheet_close),
                UiModifier.fillMaxWidth().padding(16.dp),
                onClick = remember(state, viewModel, scope, sheetState) { SheetStateAction(state, viewModel, scope, sheetState, 0) },
            )
        }
    }

    @Composable
    fun showClickableText(
        state: SignUpViewState,
        descText: String,
        clickableText: String,
        helpClick: Function0<Unit>,
    ) {
        // Only DisabledStatus disables the link; every other resend state leaves it tappable.
        val disabled: Boolean = state.resendCode == DisabledStatus
        val enabled = !disabled
        val fullText: String = "$descText $clickableText"
        // The span bounds come from the first occurrence of clickableText. Example: descText
        // "Didn't get it?" and clickableText "Resend" give "Didn't get it? Resend", with start 15
        // and end 21.
        val start = fullText.indexOf(clickableText)
        val end = clickableText.length + start
        val weight = FontWeight.SemiBold
        var text = AnnotatedString.Builder(fullText).apply {
            addStyle(SpanStyle(LocalAppColors.current.link, fontWeight = weight), start, end)
            addStringAnnotation("clickable", "", start, end)
        }.toAnnotatedString()
        // Both styled versions are built on every composition; the disabled one differs only in
        // the link colour and replaces text when disabled.
        val disabledText = AnnotatedString.Builder(fullText).apply {
            addStyle(SpanStyle(LocalAppColors.current.linkDisabled, fontWeight = weight), start, end)
            addStringAnnotation("clickable", "", start, end)
        }.toAnnotatedString()
        Column(UiModifier.padding(horizontal = 16.dp), horizontalAlignment = Alignment.Start) {
            if (disabled) {
                text = disabledText
            }
            // Semantics are rebuilt only when descText or clickableText changed.
            val semanticsModifier = UiModifier.semantics { this.text = AnnotatedString("$descText $clickableText") }
            val style = LocalAppTypography.current.body
            // The character offset is ignored, so a tap anywhere in the text calls helpClick while
            // enabled; keying on enabled rebuilds the lambda when the resend state flips.
            val onClick = remember(enabled, helpClick) { { _: Int -> if (enabled) helpClick() } }
            ClickableText(text, semanticsModifier, style, onClick = onClick)
        }
    }

    @Composable
    fun showSuccess(message: String) {
        // SheetContent calls this with state.errorMessage once resendCode is CodeSent; the test
        // tag lets UI tests find the box.
        val modifier = UiModifier.navigationBarsPadding().fillMaxWidth().testTag("GENERAL_SUCCESS_BOX_VIEW")
        val title: String = stringResource(2131952334)
        // An empty message falls back to a default string resource.
        val body: String = if (message.isEmpty()) stringResource(2131952965) else message
        SuccessBox(modifier, title, body)
    }
}

/** The success counterpart of components.GeneralErrorBox: a title over its text, on the success tint. */
@Composable
private fun SuccessBox(modifier: UiModifier, title: String, message: String) {
    val colors = LocalAppColors.current
    // Background is applied before padding, so the rounded tint covers the padding as well as the
    // text.
    Column(modifier.background(colors.successBackground, RoundedCornerShape(4.dp)).padding(16.dp)) {
        Text(title, style = LocalAppTypography.current.subtitle1Bold, color = colors.successText)
        Text(message, style = LocalAppTypography.current.body2, color = colors.successText)
    }
}
