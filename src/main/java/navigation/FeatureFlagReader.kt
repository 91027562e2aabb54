package navigation

import app.navigation.Navigator
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import dialog.DialogController

/**
 * The card screens' opener of the subscription screens (CardActionPresenter casts it to
 * DialogController): a plan goes to the subscription screen, management to its details, click &
 * collect to the shop choice.
 */
class FeatureFlagReader(private val navigator: Navigator) : DialogController {
    override fun openPlanSelection(planId: String, fromCard: Boolean) =
        navigator.navigate(NavigatorDestination.YourSubscriptionDestination(planId))

    override fun openSubscriptionManagement() =
        navigator.navigate(NavigatorDestination.SubscriptionDetailsDestination)

    /** A home card's click & collect: the shop choice (as CardActionPresenter's CLICK_AND_COLLECT). */
    override fun openClickAndCollect() = navigator.navigate(NavigatorDestination.SelectShopDestination)
}
