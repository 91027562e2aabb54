package auth2

/**
 * What a sign-in, sign-up, renewal or session read ends in. The hosted sign-in (AuthManager)
 * answers with CredentialsSuccess or one of the failures; AuthRepository.getSessionState answers
 * with AuthSuccess, NoCredentials, SessionRequired or SessionInvalid.
 */
abstract class LoginResult

/**
 * message mirrors error. Both are null together.
 */
class LoginError(val error: String?) : LoginResult() {
    val message: String? get() = error

    /**
     * This is not a data class, so equality stays by identity: two errors with the same text are
     * not equal.
     */
    override fun toString(): String = "LoginError(error=$error)"
}

object LoginCanceled : LoginResult()

object LoginRetry : LoginResult()

object LoginDismissed : LoginResult()

object LoginAborted : LoginResult()

object LoginPending : LoginResult()

object LoginFailed : LoginResult()

object UnsupportedMarket : LoginResult()

object NoCredentials : LoginResult()

object SessionRequired : LoginResult()

object SessionInvalid : LoginResult()

object NoSession : LoginResult()

object InvalidToken : LoginResult()

object Expired : LoginResult()

/** What a logout through the hosted sign-in ends in. */
abstract class LogoutResult

object LogoutSuccess : LogoutResult()

class LogoutFailure(val error: String?) : LogoutResult()
