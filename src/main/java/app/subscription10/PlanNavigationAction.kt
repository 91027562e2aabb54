/*
 * Navigates to the bag for the plan in the stored market configuration, calling fetchPlanMap on
 * the event dispatcher first.
 */
package app.subscription10

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.CoroutineScope

class PlanNavigationAction(
    private val owner: WalletViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing when no configuration or plan has been stored yet.
        val planId: String = owner.marketConfiguration?.solleLix?.plan?.planID ?: return
        owner.eventDispatcher.fetchPlanMap()
        owner.navigator.navigate(
            NavigatorDestination.CSBagDestination(planId = planId),
            true,
        )
    }
}
