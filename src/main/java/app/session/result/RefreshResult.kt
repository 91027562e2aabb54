package app.session.result

/** What a token refresh (RefreshSessionUseCase) ends in. */
sealed class RefreshResult {
    /** Nothing was stored: no session, or the renewal gave no refresh token or scope. */
    data object Unchanged : RefreshResult()

    /** New credentials were stored; [refreshToken] is the one now kept. */
    data class Refreshed(val refreshToken: String) : RefreshResult()

    /** The session is no longer valid; the user was sent to logout. */
    data object Failed : RefreshResult()
}
