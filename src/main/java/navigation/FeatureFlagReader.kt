package navigation

import app.navigation.Navigator
import app.shuttering.ShutteringType
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import dialog.DialogController
import featureflags.FeatureFlagStore
import org.koin.core.context.GlobalContext

/**
 * The card screens' opener of the subscription screens (CardActionPresenter casts it to
 * DialogController): a plan goes to the subscription screen, or to the shuttering screen while the
 * coffee subscription is shuttered (as home's plan selector checks), management to its details,
 * click & collect to the shop choice.
 */
class FeatureFlagReader(
    private val navigator: Navigator,
    private val flags: Lazy<FeatureFlagStore> = lazy { GlobalContext.get().get() },
) : DialogController {
    // The shutter flag is read on every open, so a change applies to the next tap. It is queried
    // with false as its default.
    override fun openPlanSelection(planId: String, fromCard: Boolean) = navigator.navigate(
        if (flags.value.isFlagEnabled(FeatureFlag.SHUTTER_COFFEE_SUBSCRIPTION, false)) {
            // The shuttering screen is opened by its type id alone; the plan id is not passed on.
            NavigatorDestination.ShutteringScreenDestination(ShutteringType.SHUTTERING_COFFEE_SUBS.screenId)
        } else {
            // This is the only branch that uses planId.
            NavigatorDestination.YourSubscriptionDestination(planId)
        },
    )

    // Management is not checked against the shutter flag, so it opens even while subscriptions are
    // shuttered.
    override fun openSubscriptionManagement() =
        navigator.navigate(NavigatorDestination.SubscriptionDetailsDestination)

    /** A home card's click & collect: the shop choice (as CardActionPresenter's CLICK_AND_COLLECT). */
    override fun openClickAndCollect() = navigator.navigate(NavigatorDestination.SelectShopDestination)
}
