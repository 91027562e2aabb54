/*
 * Runs one of two submit actions, chosen by variant. Variant 0 starts a sign-in check or an OTP
 * request on a SignUpViewModel2, and any other variant passes a text field's text to a callback.
 * The three untyped slots are cast back to whatever types the chosen branch needs, so callers must
 * fill them to match the variant. Every branch returns Unit.
 */
package app.ui.compose2;

import signup.ClearValue;
import signup.CreateAccountOtpLambdaKt;
import signup.KeepValue;
import signup.SignInOtpLambdaKt;
import signup.SignUpViewModel2;
import signup.SignUpViewState;
import signup.ValidateSignInLambdaKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.lifecycle.ViewModelKt;

import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload;
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AccountSubmitAction implements Function0 {

    public final int variant;

    /**
     * In variant 0, true runs sign-in validation and skips both OTP paths. In the default branch,
     * true blocks the callback.
     */
    public final boolean flag;

    public final Object first;

    public final Object second;

    public final Object third;

    public AccountSubmitAction(int i, Object obj, Object obj2, Object obj3, boolean z) {
        this.variant = i;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                SignUpViewModel2 signUpViewModel2 = (SignUpViewModel2) this.first;
                MutableStateFlow<SignUpViewState> stateFlow = signUpViewModel2.getUiState();
                CreateAccountPayload.Default payload = (CreateAccountPayload.Default) this.second;
                SignInBodyPayload.SignIn signIn = (SignInBodyPayload.SignIn) this.third;
                if (this.flag) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(signUpViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ValidateSignInLambdaKt.validateSignIn(signUpViewModel2, continuation));
                } else {
                    KeepValue keepValue = KeepValue.INSTANCE;
                    ClearValue clearValue = ClearValue.INSTANCE;
                    // The sign-up payload is checked first, so if both payloads are present only
                    // account creation runs. If both are null, nothing happens.
                    if (payload != null) {
                        // Copies every field of the default payload and adds the literal "sms"
                        // after the opt-in flags and an empty string as the last argument.
                        CreateAccountPayload.WithOtp withOtp = new CreateAccountPayload.WithOtp(payload.getName(), payload.getLastName(), payload.getEmail(), payload.getPassword(), payload.getPhoneNumber(), payload.getMarketLocale(), payload.getEmailOptIn(), payload.getSmsOptIn(), "sms", payload.getTimestamp(), "");
                        SignUpViewState value = stateFlow.getValue();
                        // Compare-and-set retry: the copy is built from the value just read and
                        // stored only if the flow still holds that value, so a concurrent write
                        // causes a reread instead of being lost. Only three fields change:
                        // KeepValue in the eighth slot, an empty string in the tenth and
                        // ClearValue in the eleventh.
                        while (!stateFlow.compareAndSet(value, value.copy(value.getFirstName(), value.getLastName(), value.getMobileNumber(), value.getEmail(), value.getPassword(), value.getLocation(), value.getCreateAccount(), keepValue, value.getPhoneCode(), "", clearValue, value.getEmailOptIn()))) {
                            value = stateFlow.getValue();
                        }
                        // Launched only after the loop succeeds, so the updated state is already
                        // in the flow when createAccountOtp starts.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(signUpViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CreateAccountOtpLambdaKt.createAccountOtp(signUpViewModel2, withOtp, continuation));
                    } else if (signIn != null) {
                        SignInBodyPayload.WithOtp withOtp2 = new SignInBodyPayload.WithOtp(signIn.getEmail(), signIn.getPassword(), signIn.getTimestamp(), signIn.getChannel(), "");
                        SignUpViewState value2 = stateFlow.getValue();
                        while (!stateFlow.compareAndSet(value2, value2.copy(value2.getFirstName(), value2.getLastName(), value2.getMobileNumber(), value2.getEmail(), value2.getPassword(), value2.getLocation(), value2.getCreateAccount(), keepValue, value2.getPhoneCode(), "", clearValue, value2.getEmailOptIn()))) {
                            value2 = stateFlow.getValue();
                        }
                        BuildersKt.launch(ViewModelKt.getViewModelScope(signUpViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SignInOtpLambdaKt.signInOtp(signUpViewModel2, withOtp2, continuation));
                    }
                }
                return Unit.INSTANCE;
            default:
                Function1 function1 = (Function1) this.first;
                MutableState textState = (MutableState) this.second;
                MutableState enabledState = (MutableState) this.third;
                // All three must hold: flag false, non-empty text and enabled true. For example,
                // empty text or a false enabled state makes invoke do nothing.
                if (!this.flag && ((TextFieldValue) textState.getValue()).getText().length() > 0 && ((Boolean) enabledState.getValue()).booleanValue()) {
                    function1.invoke(((TextFieldValue) textState.getValue()).getText());
                }
                return Unit.INSTANCE;
        }
    }
}
