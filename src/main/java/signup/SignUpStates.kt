package signup

/** State of the sign-in / create-account step ([SignUpViewModel]). */
sealed class LoginUiState

/**
 * Every state here is a singleton object, so the when checks and == comparisons match by identity.
 * This is the starting state.
 */
object LoginIdle : LoginUiState()

/** A sign-in or sign-up is running. */
object LoadingState : LoginUiState()

object LoginSucceeded : LoginUiState()

/** The sign-in or sign-up failed; the screen says so. */
object LoginFailed : LoginUiState()

object CredentialsProvided : LoginUiState()

/**
 * OnboardingScreen shows its sign-in failure text for this state, for LoginFailed and for both
 * network-authentication states.
 */
object MarketNotSupported : LoginUiState()

object SignUpCompleted : LoginUiState()

/** The back end asked for network authentication without giving the check's URL. */
object SnaVerificationUnavailable : LoginUiState()

/** The network authentication's answer could not be read. */
object SnaVerificationFailed : LoginUiState()

/** State of one input of the OTP / sign-up form ([SignUpViewState]). */
sealed class FieldState

/**
 * This is the input's plain state, with no error shown.
 */
object DefaultInputState : FieldState()

/** The entered code is wrong or ran out. */
object SmsCodeErrorState : FieldState()

/** The back end refused the input for another reason. */
object FieldErrorState : FieldState()

object EmptyFieldState : FieldState()

object ShortPasswordState : FieldState()

object ValidPasswordState : FieldState()

/** The input is emptied for a new entry (a code sent again). */
object ClearValue : FieldState()

/** Status of the create-account / sign-in request. */
sealed class CreateAccountState

object CreateAccountIdle : CreateAccountState()

object CreateAccountDone : CreateAccountState()

/** The code was refused; errorMessage says why. */
object SmsErrorStatus : CreateAccountState()

/**
 * Unlike SmsErrorStatus, this state carries no reason tied to the code.
 */
object CreateAccountFailed : CreateAccountState()

object CreateAccountCanceled : CreateAccountState()

/** Status of the texted code: sending, sent, refused. */
sealed class ResendCodeState

object ResendIdle : ResendCodeState()

object KeepValue : ResendCodeState()

/** A code was texted (the back end answered that the number must be verified). */
object CodeSent : ResendCodeState()

object ResendFailed : ResendCodeState()

object ResendUnknown : ResendCodeState()

/**
 * This type has a single state, the default sign-up step.
 */
sealed class PhoneCodeState

object DefaultSignUpStep : PhoneCodeState()
