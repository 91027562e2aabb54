package app.ui.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import androidx.compose.ui.Modifier
import app.navigation.Navigator
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import components.PrimaryButton
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import signup.DefaultInputState
import signup.EmptyFieldState as EmptyPhoneError
import signup.ShortPasswordState as InvalidPhoneError
import signup.KeepValue as RequestLoading
import signup.CodeSent as RequestSucceeded
import signup.SmsCodeErrorState as ServerPhoneError
import signup.SignUpViewModel2
import signup.SignUpViewState
import signup.FieldErrorState as UnknownPhoneError
import signup.CreateAccountCanceled as VerificationDismissed
import signup.CreateAccountFailed as VerificationSucceeded
import theme.appTextFieldColors

// Composable body shared by two screens; mode selects which one the captured values belong to.
class PhoneVerificationScreen private constructor(
    val mode: Int,
    val modifier: Modifier,
    val fallbackPhone: String?,
    val payload: Any?,
    val phoneNumberProvider: Any?,
    val defaultPhone: Any?,
    val onClick: Any?,
    val scope: CoroutineScope,
    val viewModel: ModalSheetState,
    val onBack: Function0<Unit>,
    val state: Any?
)
{

    /**
     * Mode 0 constructor: the code screen. The ten parameter names do not match what is
     * stored in them; payload holds the ScrollState, phoneNumberProvider the view state,
     * defaultPhone the account payload, onClick the continue callback and state the view model.
     */
    constructor(
        modifier: Modifier,
        payload: ScrollState,
        phoneNumberProvider: SignUpViewState,
        defaultPhone: CreateAccountPayload.Default?,
        onBack: Function0<Unit>,
        state: SignUpViewModel2,
        fallbackPhone: String?,
        onClick: Function0<Unit>,
        scope: CoroutineScope,
        viewModel: ModalSheetState
    ) : this(
        0,
        modifier,
        fallbackPhone,
        payload,
        phoneNumberProvider,
        defaultPhone,
        onClick,
        scope,
        viewModel,
        onBack,
        state
    )

    /**
     * Mode 1 constructor: the verification content. Here payload, phoneNumberProvider and
     * defaultPhone are plain strings, onClick is a Ref.ObjectRef shared with the actions built in
     * invoke, and state is the Navigator.
     */
    constructor(
        modifier: Modifier,
        fallbackPhone: String?,
        payload: String?,
        phoneNumberProvider: String?,
        defaultPhone: String?,
        onClick: Ref.ObjectRef<*>,
        scope: CoroutineScope,
        viewModel: ModalSheetState,
        onBack: Function0<Unit>,
        state: Navigator
    ) : this(
        1,
        modifier,
        fallbackPhone,
        payload,
        phoneNumberProvider,
        defaultPhone,
        onClick,
        scope,
        viewModel,
        onBack,
        state
    )


    /**
     * Mode 0 is the code screen's content (AccountScreens.showScreenContent); mode 1, the
     * verification content, waits for SignUpComponents.verificationContent, which exists nowhere
     * (and nothing builds mode 1).
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (this.mode) {
            0 -> {
                val scrollState = this.payload as ScrollState
                val viewState = this.phoneNumberProvider as SignUpViewState
                val accountPayload = this.defaultPhone as CreateAccountPayload.Default?
                val signUpViewModel = this.state as SignUpViewModel2
                val onContinue = this.onClick as Function0<Unit>

                // The top padding is 48 on one side only. The scroll modifier is applied last, so
                // the padding and window insets scroll together with the content.
                val columnModifier = this.modifier.padding(top = 48.dp).systemBarsPadding().fillMaxWidth().verticalScroll(scrollState)
                val centerAlignment = Alignment.CenterHorizontally
                Column(columnModifier, Arrangement.Top, centerAlignment) {
                    // The remembered phone text is seeded from signUpViewModel.password only on
                    // first composition. Later changes to password do not reset it, and it is
                    // updated only through the value-change callback.
                    val phoneState = remember { mutableStateOf(signUpViewModel.password) }
                    val focusManager = LocalFocusManager.current
                    val smallSpacing = dimensionResource(2131166132)
                    val emptyModifier = Modifier
                    Spacer(emptyModifier.height(smallSpacing))
                    Image(painterResource(2131230997), null, Modifier.align(centerAlignment))
                    Spacer(emptyModifier.height(dimensionResource(2131166133)))

                    val sidePadding = 16.dp
                    val titleModifier = emptyModifier.padding(horizontal = sidePadding).fillMaxWidth()
                    val title = stringResource(2131952963)
                    val titleStyle = LocalAppTypography.current.heading
                    Text(title, titleModifier, textAlign = TextAlign.Start, style = titleStyle)
                    Spacer(emptyModifier.height(smallSpacing))

                    val startAlignment = Alignment.Start
                    val subtitleModifier = emptyModifier.padding(horizontal = sidePadding).align(startAlignment)
                    val subtitle = stringResource(2131952969)
                    val subtitleStyle = LocalAppTypography.current.body
                    Text(subtitle, subtitleModifier, textAlign = TextAlign.Start, style = subtitleStyle)

                    val phoneModifier = emptyModifier.padding(horizontal = sidePadding).align(startAlignment)
                    // Display order is the account payload's number, then fallbackPhone, then the
                    // empty string, so the text never receives null.
                    val phoneNumber = accountPayload?.phoneNumber ?: this@PhoneVerificationScreen.fallbackPhone ?: ""
                    val phoneStyle = LocalAppTypography.current.bodyBold
                    Text(phoneNumber, phoneModifier, textAlign = TextAlign.Start, style = phoneStyle)
                    Spacer(emptyModifier.height(smallSpacing))

                    val labelModifier = emptyModifier.padding(horizontal = sidePadding).align(startAlignment)
                    val label = stringResource(2131952964)
                    val labelStyle = LocalAppTypography.current.caption
                    Text(label, labelModifier, textAlign = TextAlign.Start, style = labelStyle)
                    Spacer(emptyModifier.height(smallSpacing))

                    val fieldModifier = emptyModifier.padding(horizontal = sidePadding).height(56.dp).align(startAlignment).fillMaxWidth()
                    val value = phoneState.value
                    val fieldColors = appTextFieldColors()
                    val fieldShape = RoundedCornerShape(8)
                    val fieldStyle = LocalAppTypography.current.bodyLarge
                    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done)
                    val onBackAction = this@PhoneVerificationScreen.onBack
                    // onDone is rebuilt when either the focus manager or onBack changes, so the
                    // keyboard Done action never holds a stale capture.
                    val onDone = remember(focusManager, onBackAction) {
                        { _: androidx.compose.foundation.text.KeyboardActionScope -> focusManager.clearFocus(); onBackAction() }
                    }
                    val keyboardActions = KeyboardActions(onDone = onDone)

                    val phoneError = viewState.smsCode
                    val verificationStatus = viewState.createAccount
                    var errorMessage = viewState.errorMessage
                    val requestStatus = viewState.resendCode
                    val isEmptyError = phoneError == EmptyPhoneError
                    // These are the same four errors as the check below. hasPhoneError is true
                    // exactly when that branch shows error text, which keeps the field's error
                    // outline and the message in step.
                    val hasPhoneError = isEmptyError || phoneError == InvalidPhoneError ||
                        phoneError == ServerPhoneError || phoneError == UnknownPhoneError

                    // Only the view model instance is checked, since phoneState is remembered and
                    // stays the same object for this call site. Codes longer than six characters
                    // are ignored; each accepted edit resets the check, so an earlier result never
                    // carries over to the new code.
                    val onValueChange = remember(signUpViewModel) {
                        { code: String ->
                            if (code.length <= 6) {
                                phoneState.value = code
                                signUpViewModel.password = code
                                signUpViewModel.uiState.update { it.copy(smsCode = DefaultInputState) }
                            }
                        }
                    }
                    OutlinedTextField(
                        value, onValueChange, fieldModifier, textStyle = fieldStyle, isError = hasPhoneError,
                        keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, singleLine = true,
                        shape = fieldShape, colors = fieldColors,
                    )

                    if (phoneError != EmptyPhoneError && phoneError != InvalidPhoneError &&
                        phoneError != ServerPhoneError && phoneError != UnknownPhoneError
                    ) {
                    } else {
                        val errorModifier = emptyModifier.padding(horizontal = sidePadding).align(startAlignment)
                        // Only the empty and invalid errors replace errorMessage with a string
                        // resource. For the server and unknown errors viewState.errorMessage is
                        // shown unchanged.
                        if (phoneError == EmptyPhoneError) {
                            errorMessage = stringResource(2131952964)
                        } else if (phoneError == InvalidPhoneError) {
                            errorMessage = stringResource(2131952962)
                        }
                        val errorStyle = LocalAppTypography.current.bodySmall
                        Text(errorMessage, errorModifier, LocalAppColors.current.errorText, textAlign = TextAlign.Start, style = errorStyle)
                    }

                    Spacer(emptyModifier.height(dimensionResource(2131166132)))
                    Row(Modifier.align(startAlignment), Arrangement.Start, Alignment.CenterVertically) {
                        val linkPrefix = stringResource(2131952968)
                        val linkText = stringResource(2131952967)
                        AccountScreens.showClickableText(viewState, linkPrefix, linkText, onContinue)
                    }

                    // The value 24 is used both for the spacer above the button and for the spacer
                    // above the divider.
                    val largeSpacing = 24.dp
                    Spacer(emptyModifier.height(largeSpacing))
                    val buttonText = stringResource(2131952960)
                    val buttonModifier = emptyModifier.padding(horizontal = dimensionResource(2131166132)).fillMaxWidth()
                    // isLoading and buttonEnabled are always opposites, so the button is disabled
                    // exactly while it shows its loading state.
                    val isLoading = requestStatus == RequestLoading
                    val buttonEnabled = requestStatus != RequestLoading
                    // The primary button runs onBack (the submit action), not onContinue.
                    // onContinue is reached only through the link above.
                    PrimaryButton(buttonText, buttonModifier, enabled = buttonEnabled, isLoading = isLoading, onClick = onBackAction)
                    Divider(
                        emptyModifier.padding(top = largeSpacing).fillMaxWidth().padding(horizontal = sidePadding).height(1.dp),
                        LocalAppColors.current.divider,
                    )
                    Spacer(emptyModifier.height(sidePadding))
                    val termsPrefix = stringResource(2131952624)
                    val termsLink = stringResource(2131952625)
                    // The number is not the customer's: the mobile number update screen says how
                    // to change it.
                    val onTermsClick = remember(signUpViewModel) {
                        { signUpViewModel.navigateTo(NavigatorDestination.MobileNumberUpdateDestination(false)) }
                    }
                    AccountScreens.showClickableText(viewState, termsPrefix, termsLink, onTermsClick)
                    Spacer(emptyModifier.height(dimensionResource(2131166133)))

                    // The sheet task is launched on every composition in which this condition
                    // holds, not once. A recomposition while the status stays succeeded or
                    // dismissed launches the task again.
                    if (requestStatus == RequestSucceeded ||
                        (verificationStatus == VerificationSucceeded || verificationStatus == VerificationDismissed)
                    ) {
                        val sheetTask = StateCollectLambda(this@PhoneVerificationScreen.viewModel)
                        this@PhoneVerificationScreen.scope.launch { sheetTask(this) }
                    }
                }
            }
            else -> {
                // Waits for SignUpComponents.verificationContent, which exists nowhere:
                /*
                val payloadText = this.payload as String?
                val providerText = this.phoneNumberProvider as String?
                val defaultText = this.defaultPhone as String?
                val clickRef = this.onClick as Ref.ObjectRef<*>
                val navigator = this.state as Navigator
                val coroutineScope = this.scope
                val sheetState = this.viewModel
                // Both actions share clickRef, so a value one action writes into the ref can
                // be seen by the other.
                val deferredAction = DeferredAction(clickRef, 19, coroutineScope, sheetState)
                val verificationAction = VerificationAction(clickRef, this.onBack, navigator, coroutineScope, sheetState, 2)
                SignUpComponents.verificationContent(
                    this.modifier,
                    this.fallbackPhone,
                    payloadText,
                    providerText,
                    defaultText,
                    deferredAction,
                    verificationAction,
                )
                */
            }
        }
    }
}
