/*
 * Reads the plan ID from the market configuration and navigates to the CS bag screen for that
 * plan, popping the back stack up to the home screen.
 */
package app.home5

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

internal class CsBagNavigationLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(){
        val configRepo = viewModel.marketConfigRepository
        val configuration = configRepo.fetchConfiguration()
        val planId = configuration.solleLix.plan.planID
        viewModel.navigator.navigateWithPopUp(
            NavigatorDestination.CSBagDestination(planId),
            popUpTo = NavigatorDestination.HomeScreenDestination
        )
    }
}
