package app.ui.compose2;

import signup.ClearValue;
import signup.CreateAccountOtpLambda;
import signup.KeepValue;
import signup.SignInOtpLambda;
import signup.SignUpViewModel2;
import signup.SignUpViewState;
import signup.ValidateSignInLambda;

import Z.a0_2;
import Z.a1_2;

import androidx.lifecycle.c0_2;

import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload;
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload;

import dn.H_2;

import gn.o0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The variant comes from the constructor's first argument. Variant 0 drives sign-up or sign-in
 * OTP; any other value submits text.
 */
public final class AccountSubmitAction implements Function0 {

    public final int variant;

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
                o0_2 stateFlow = signUpViewModel2.uiState;
                CreateAccountPayload.Default payload = (CreateAccountPayload.Default) this.second;
                SignInBodyPayload.SignIn signIn = (SignInBodyPayload.SignIn) this.third;
                if (this.flag) {
                    // When flag is true, only the sign-in validation is launched and the payload
                    // arguments are ignored.
                    H_2.o(c0_2.i(signUpViewModel2), null, null, new ValidateSignInLambda(signUpViewModel2, null), 3);
                } else {
                    KeepValue keepValue = KeepValue.INSTANCE;
                    ClearValue clearValue = ClearValue.INSTANCE;
                    // A create-account payload takes precedence over sign-in. If both are null,
                    // nothing happens.
                    if (payload != null) {
                        CreateAccountPayload.WithOtp withOtp = new CreateAccountPayload.WithOtp(payload.getName(), payload.getLastName(), payload.getEmail(), payload.getPassword(), payload.getPhoneNumber(), payload.getMarketLocale(), payload.getEmailOptIn(), payload.getSmsOptIn(), null, payload.getTimestamp(), "", 256, null);
                        Object value = stateFlow.getValue();
                        // This is a compare-and-set retry loop: if another writer changed the
                        // state between read and write, the value is re-read and the copy is
                        // applied again. The state is updated before the request is launched.
                        while (!stateFlow.j(value, SignUpViewState.copy((SignUpViewState) value, null, keepValue, "", clearValue, 2431))) {
                            value = stateFlow.getValue();
                        }
                        H_2.o(c0_2.i(signUpViewModel2), null, null, new CreateAccountOtpLambda(signUpViewModel2, withOtp, null), 3);
                    } else if (signIn != null) {
                        SignInBodyPayload.WithOtp withOtp2 = new SignInBodyPayload.WithOtp(signIn.getEmail(), signIn.getPassword(), signIn.getTimestamp(), signIn.getChannel(), "");
                        Object value2 = stateFlow.getValue();
                        while (!stateFlow.j(value2, SignUpViewState.copy((SignUpViewState) value2, null, keepValue, "", clearValue, 2431))) {
                            value2 = stateFlow.getValue();
                        }
                        H_2.o(c0_2.i(signUpViewModel2), null, null, new SignInOtpLambda(signUpViewModel2, withOtp2, null), 3);
                    }
                }
                return Unit.INSTANCE;
            default:
                Function1 function1 = (Function1) this.first;
                a1_2 textState = (a0_2) this.second;
                a1_2 enabledState = (a0_2) this.third;
                // Submission happens only when flag is false, the text is non-empty and the
                // enabled state is true; otherwise the tap is silently ignored.
                if (!this.flag && ((a1.x_2) textState.getValue()).a.b.length() > 0 && ((Boolean) enabledState.getValue()).booleanValue()) {
                    function1.invoke(((a1.x_2) textState.getValue()).a.b);
                }
                return Unit.INSTANCE;
        }
    }
}
