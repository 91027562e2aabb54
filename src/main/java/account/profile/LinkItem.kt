package account.profile

/**
 * Outcome of the silent network authentication step of sign-up (SnaSignUpUseCase):
 * [SignUpSuccess], [ErrorCreateAccount] or one of the fixed failures.
 */
sealed class LinkItem

/** The back end verified the number. */
object SignUpSuccess : LinkItem()

/** Failed for a reason with no parsed error body (code 0, or an unreadable body). */
object UpdateRewardsLambda : LinkItem()

/** No network reached the back end (code 100). */
object Throttled : LinkItem()

/** The connection to the back end failed (code 101). */
object AccountExists : LinkItem()
