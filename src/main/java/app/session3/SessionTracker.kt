package app.session3

import auth.AuthRepository

/**
 * What the app tracks of the session between refreshes (app/di12 builds RefreshSessionUseCase
 * with it): once a refresh has stored new credentials, the session no longer counts as expired.
 */
class SessionTracker(private val auth: AuthRepository) {
    /**
     * Called once a refresh has stored new credentials, so the session stops counting as expired.
     */
    fun clean() = auth.resetSessionExpired()
}
