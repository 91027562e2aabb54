/*
 * Holds the sign-up form: a FieldState per input, the create-account, resend-code and phone-code
 * states, an error text, and email opt-in, which is off by default.
 */
package signup

data class SignUpViewState(
    val firstName: FieldState,
    val lastName: FieldState,
    val mobileNumber: FieldState,
    val email: FieldState,
    val password: FieldState,
    val location: FieldState,
    val createAccount: CreateAccountState,
    val resendCode: ResendCodeState,
    val phoneCode: PhoneCodeState,
    val errorMessage: String,
    val smsCode: FieldState,
    val emailOptIn: Boolean = false,
)
