/*
 * Renders a navigation entry's settings content by keeping two callbacks in the composer and
 * passing them, together with the account state and its items, to SettingsContent. Each callback
 * is rebuilt only when the composer reports one of its inputs changed, or when the remembered slot
 * still holds the empty marker. The rebuilt callback is then remembered for later recompositions.
 */
package account.deletion

import app.navigation3.CardActionHolder
import com.valranor.android.shared.common.domain.model.market.Market
import app.navigation.Navigator
import app.home3.HomeViewModel
import app.viewstate.AccountViewState

/**
 * Content of the account settings destination: remembers the item click handler and
 * renders the settings list.
 */
class SubscriptionScreenContent(
    @JvmField val viewModel: HomeViewModel,
    @JvmField val navigator: Navigator,
    @JvmField val onPrivacySettingsClick: () -> Unit,
    @JvmField val navController: x2.A_2,
    @JvmField val uiStateHolder: Z.a0_2<AccountViewState>,
    @JvmField val cardActionHolder: CardActionHolder,
    @JvmField val activityLauncher: d.l_2
) : Function4<z.g_2, x2.i_2, Z.p_2, Int, Unit> {

    override fun invoke(
        scope: z.g_2,
        backStackEntry: x2.i_2,
        composer: Z.p_2,
        changed: Int
    ) {
        val viewModelChanged = composer.i(viewModel)
        var onBannerEvent = composer.L()
        val empty = Z.l_2.a
        // The banner handler depends only on the view model, so it is recreated only when the view
        // model changes or nothing has been remembered yet.
        if (viewModelChanged || onBannerEvent === empty) {
            onBannerEvent = ViewModelEventHandler(viewModel, 1)
            composer.i0(onBannerEvent)
        }
        val uiState = uiStateHolder.value
        val items = uiStateHolder.value.items
        val viewModelState = viewModel.uiState
        // The price change notice is only shown to signed-in US users with a pending price change.
        val showPriceChangeNotice = viewModelState.value.isSignedIn &&
            viewModelState.value.marketConfiguration?.market == Market.USA &&
            viewModelState.value.subscription?.hasPendingPriceChange == true
        // Every argument is checked (no short-circuit) so that the composer records all of them.
        val argumentsChanged = composer.i(navigator) or composer.i(viewModel) or
            composer.g(onPrivacySettingsClick) or composer.i(navController) or
            composer.g(uiStateHolder) or composer.i(cardActionHolder) or
            composer.i(activityLauncher)
        var onItemClick = composer.L()
        if (argumentsChanged || onItemClick === empty) {
            // Arguments are passed in the slot order SubscriptionItemClickHandler casts for
            // variant 0, with the account state holder going into its state field.
            onItemClick = SubscriptionItemClickHandler(
                navigator,
                viewModel,
                onPrivacySettingsClick,
                navController,
                cardActionHolder,
                activityLauncher,
                uiStateHolder,
                0
            )
            composer.i0(onItemClick)
        }
        SettingsScreenKt.SettingsContent(
            null,
            onBannerEvent as Function1<Any?, Unit>,
            uiState,
            items,
            showPriceChangeNotice,
            onItemClick as Function1<Any?, Unit>,
            composer,
            0
        )
    }
}
