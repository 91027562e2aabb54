/*
 * Signs in with the given activity, password and email; when credentials come back, the email
 * claim read from the token decides between Verified and EmailMismatch, and any other sign-in
 * result is returned unchanged.
 */
package app.auth

import android.app.Activity
import auth.AuthRepository
import auth2.CredentialsSuccess
import auth2.EmailMismatch
import auth2.Verified
import config.AppLifecycleObserver

class ActivityEmailAuthUseCase(
    private val repository: AuthRepository,
    private val config: AppLifecycleObserver
) {
    suspend operator fun invoke(activity: Activity, password: String, email: String): Any {
        val result = repository.signIn(activity, password, email)

        return when (result) {
            is CredentialsSuccess -> {
                val userEmail = repository.getTokenClaim("http://valranor.com/email")

                when {
                    // Setting allowAnyEmail skips the email comparison entirely.
                    email == userEmail || config.allowAnyEmail -> Verified
                    else -> EmailMismatch
                }
            }
            else -> result
        }
    }
}
