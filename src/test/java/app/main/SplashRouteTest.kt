/*
 * Checks splashRoute against a hand-made FeatureFlagStore. The test controls only the kill-switch
 * flag; every other flag returns the caller's default, and the suspend members do nothing useful.
 */
package app.main

import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test

class SplashRouteTest {

    private fun flags(killSwitch: Boolean) = object : FeatureFlagStore {
        override suspend fun setOverrideFlag(enabled: Boolean) {}
        // Only MOBILE_ANDROID_UK_GLOBAL_KILL_SWITCH follows the test's argument; any other flag
        // that splashRoute asks about gets defaultValue.
        override fun isFlagEnabled(flag: FeatureFlag, defaultValue: Boolean) =
            if (flag == FeatureFlag.MOBILE_ANDROID_UK_GLOBAL_KILL_SWITCH) killSwitch else defaultValue
        override suspend fun observeFlag(flag: FeatureFlag) = MutableStateFlow(false)
        override suspend fun refreshFlags(): Any? = null
    }

    @Test
    fun theKillSwitchWinsThenTheSessionDecides() {
        // With the kill switch on, the kill-switch screen wins even for a logged-in user. With it
        // off, isLoggedIn chooses between home and onboarding.
        assertEquals(NavigatorDestination.GlobalKillSwitchDestination, splashRoute(flags(true), isLoggedIn = true))
        assertEquals(NavigatorDestination.HomeScreenDestination, splashRoute(flags(false), isLoggedIn = true))
        assertEquals(NavigatorDestination.OnboardingScreenDestination, splashRoute(flags(false), isLoggedIn = false))
    }
}
