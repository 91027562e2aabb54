/*
 * Runs startup steps in a fixed order: it resolves analytics, marks the start in the event logger
 * and refreshes flags. It then sets the override flag from whether the preferences report a
 * logged-in user.
 */
package app.screens

class StartupCheckLambda(private val owner: ScreenDependencies) {
    suspend operator fun invoke() {
        val deps = owner
        val store = deps.stateHolder
        deps.analytics.resolve()
        deps.eventLogger.markStart()
        store.refreshFlags()
        val enabled = deps.preferences.isLoggedIn()
        store.setOverrideFlag(enabled)
        // Waits for StartupStateCollector (kind 2), which exists nowhere:
        // Z_2.m(deps.stateHolder.state, StartupStateCollector(deps, 2))
    }
}
