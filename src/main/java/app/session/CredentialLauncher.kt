package app.session

import android.app.Activity
import app.account.AccountRepository
import app.navigation.Navigator
import auth.AuthRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Starts the sign-in again when a session ends (MainViewModel holds it for ObserverAdapter and
 * OnboardingNavLambda); its dependencies are resolved on first use.
 */
class CredentialLauncher(vararg val dependencies: Lazy<Any?>) : KoinComponent {
    /**
     * Ends the session: logs out of the hosted sign-in, drops the stored session (both copies)
     * and starts the app over from the splash, which then routes to onboarding.
     */
    suspend fun launchLogout(activity: Activity) {
        // Dependencies are resolved here at call time. An exception from the hosted logout
        // propagates and skips the clearing below.
        get<AuthRepository>().logout(activity)
        get<AccountRepository>().run {
            // Both copies are cleared so the splash finds no session and routes to onboarding.
            remoteSource.clear()
            localSource.clear()
        }
        // This comes last, so the restart only happens once the session is gone.
        get<Navigator>().resetSession()
    }
}
