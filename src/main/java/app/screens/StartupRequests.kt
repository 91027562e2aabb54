package app.screens

/**
 * The startup requests App runs once in the background (StartupCheckLambda): the market is
 * resolved (and stored), the session clock takes its start point, the feature flags are refreshed
 * for the market, and the flag context takes the market when a user is signed in.
 */
suspend fun ScreenDependencies.startupRequests() {
    // The receiver's dependencies go to StartupCheckLambda, which is built and invoked in one
    // step.
    StartupCheckLambda(this)()
}
