package app.screens

import app.startup.StartupStateCollector
import gn.Z_2

/**
 * Runs the startup steps in order, then hands the state holder's state to a collector.
 */
class StartupCheckLambda(private val owner: ScreenDependencies) {
    suspend operator fun invoke() {
        val deps = owner
        val store = deps.featureFlagStore
        // Market resolution and the clock mark come before the flag refresh.
        deps.marketResolver.resolveMarket()
        deps.sessionClock.markStart()
        store.refreshFlags()
        // The override is set only after refreshFlags, so the refresh does not replace it.
        val enabled = deps.config.isEnabled()
        store.setOverrideFlag(enabled)
        Z_2.m(deps.stateHolder.state, StartupStateCollector(deps, 2))
    }
}
