/*
 * Navigates to the bag destination for the market's configured plan, shown with the Docked
 * navigation options.
 */
package app.main

import com.valranor.android.shared.navigation.domain.model.NavigationOptions
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

class OpenCsBagAction(
   private val viewModel: MainViewModel
) {

   suspend operator fun invoke() {
      navigateToCsBag()
   }

   private suspend fun navigateToCsBag() {
      val marketConfig = viewModel.marketConfigProvider.getMarketConfiguration()
      // The market configuration is fetched on every call rather than held here.
      val planID = marketConfig.solleLix.plan.planID
      val destination = NavigatorDestination.CSBagDestination(planID = planID)
      val navigationOptions = NavigationOptions.Docked
      viewModel.navigator.navigate(destination = destination, navOptions = navigationOptions)
   }
}
