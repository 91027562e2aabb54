package app.screens

/**
 * The startup requests App runs once in the background: the market is resolved (and stored),
 * the feature flags are refreshed for it, and the session clock takes its start point.
 */
suspend fun ScreenDependencies.startupRequests() {
    analytics.resolve()
    stateHolder.refreshFlags()
    eventLogger.markStart()
}
