package signup

import android.app.Activity
import app.auth.SignInUseCase
import auth.AuthRepository
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginDismissed
import auth2.LoginError
import auth2.LoginRetry
import auth2.UnsupportedMarket as MarketUnsupported
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError

/** Outcome of a sign-in on the hosted page ([UniversalLoginUseCase.login]). */
sealed class LoginResult {
    /** Signed in: the session is kept and the profile loaded. */
    object Success : LoginResult()

    object Cancelled : LoginResult()

    class Failure(val message: String?) : LoginResult()

    object AuthenticationFailed : LoginResult()

    object UnsupportedMarket : LoginResult()

    /** The back end completes the sign-in once the number is verified by the network (SNA). */
    object AccountCreationRequired : LoginResult()

    /** The back end completes the sign-in once the number is verified by a texted code. */
    object VerificationRequired : LoginResult()
}

/** Outcome of a sign-up on the hosted page ([UniversalLoginUseCase.signUp]). */
sealed class SignUpResult {
    object Success : SignUpResult()

    object Cancelled : SignUpResult()

    class Failure(val message: String?) : SignUpResult()

    object UnsupportedMarket : SignUpResult()

    /** The page found the customer's account: sign in instead. */
    object ExistingAccount : SignUpResult()

    object Unauthorised : SignUpResult()
}

/**
 * Sign-in and sign-up on the hosted page (Universal Login) for the sign-up view model, with the
 * verification method ("sna" or "sms") the page and the back end use. The sign-in completes with
 * [SignInUseCase], as the first commit's universal login does (SignUpViewModel2.universalLogin,
 * LoginResultLambda): it also stores the customer's subscription (the eligibility check).
 */
class UniversalLoginUseCase(
    private val authRepository: AuthRepository,
    private val completeSignIn: SignInUseCase,
) {
    /**
     * Signs in, then completes the sign-in with the back end. The back end refuses to complete it
     * while the customer's number is not verified: then the verification step is asked for, by
     * the network when [channel] is "sna", else by a texted code.
     */
    suspend fun login(activity: Activity, channel: String, deviceId: String): LoginResult =
        when (val result = authRepository.signIn(activity, channel, "")) {
            is CredentialsSuccess -> when (val completed = completeSignIn()) {
                is CredentialsSuccess -> LoginResult.Success
                is LoginError -> when {
                    // Any error other than the back end's verification demand is passed on as a
                    // failure, with the body as its message.
                    !needsVerification(completed.error) -> LoginResult.Failure(completed.error)
                    // Verification follows the channel the page used: the network check for "sna",
                    // otherwise a texted code.
                    channel == "sna" -> LoginResult.AccountCreationRequired
                    else -> LoginResult.VerificationRequired
                }
                else -> LoginResult.AuthenticationFailed
            }
            // Both cancel and dismiss read as cancelled, and neither counts as a failure.
            LoginCanceled, LoginDismissed -> LoginResult.Cancelled
            // Any outcome not matched below counts as failed authentication.
            MarketUnsupported -> LoginResult.UnsupportedMarket
            is LoginError -> LoginResult.Failure(result.error)
            else -> LoginResult.AuthenticationFailed
        }

    /** Creates the account on the hosted page; its number is verified next. */
    suspend fun signUp(activity: Activity, channel: String): SignUpResult =
        when (val result = authRepository.signUp(activity, channel)) {
            is CredentialsSuccess -> SignUpResult.Success
            // Both cancel and dismiss read as cancelled on sign-up too.
            LoginCanceled, LoginDismissed -> SignUpResult.Cancelled
            MarketUnsupported -> SignUpResult.UnsupportedMarket
            // A retry from the sign-up page means the account already exists, so the customer
            // signs in instead.
            LoginRetry -> SignUpResult.ExistingAccount
            is LoginError -> SignUpResult.Failure(result.error)
            else -> SignUpResult.Unauthorised
        }

    private fun needsVerification(errorBody: String?): Boolean =
        try {
            // A null or empty body parses to null and gives false. For example,
            // {"message":"sms_verification_required"} gives true.
            Gson().fromJson(errorBody, CreateAccountError::class.java)?.message == "sms_verification_required"
        } catch (e: JsonSyntaxException) {
            // A body that is not JSON also counts as no verification demand.
            false
        }
}
