package app.session

/**
 * Starts the sign-in again when a session ends (MainViewModel holds it for ObserverAdapter and
 * OnboardingNavLambda); its dependencies are resolved on first use.
 */
class CredentialLauncher(vararg val dependencies: Lazy<Any?>)
