/*
 * Suspend lambda that calls expirePerks on its PerksViewModel and ignores the CoroutineScope it
 * receives.
 */
package app.rewardlist

import app.perks.PerksViewModel

import kotlinx.coroutines.CoroutineScope

class RefreshLambda(val target: PerksViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        this.target.expirePerks()
    }
}
