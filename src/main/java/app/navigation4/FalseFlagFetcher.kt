/*
 * Returns the result of asking the preferences for rewards with active set to false.
 */
package app.navigation4

import kotlinx.coroutines.CoroutineScope

internal class FalseFlagFetcher(private val owner: NavigationViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) =
        owner.preferences.collectRewards(active = false)
}
