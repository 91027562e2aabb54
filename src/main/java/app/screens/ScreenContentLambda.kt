/*
 * Composable content lambda that renders one of two screens, chosen by index, and casts its five
 * constructor values from Any to the types that branch needs. Index 0 draws
 * CheckoutViewModel.Content with a navigation controller, a URL and two callbacks. Any other index
 * draws the account deletion screen from the view model's current state and a feature flag. In
 * both branches each callback is kept through the composer: it is rebuilt only when its input
 * check returns true or L() yields Z.l_2.a, and otherwise the stored object is passed on again.
 */
package app.screens

import app.account.AccountViewModel
import app.accountdeletion.AccountDeletionScreen
import account.deletion.ActionLambda
import app.carddetails.LinkAction
import app.compat2.FunctionRunner
import app.subscription.manage.CheckoutViewModel
import app.viewstate.AccountViewState
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import app.comparisons.ComparisonsKt
import kotlinx.coroutines.CoroutineScope

/**
 * The five Any properties carry different types in each branch; for example, navigator is a () ->
 * Unit for index 0 but a CoroutineScope otherwise, so a mismatched argument throws
 * ClassCastException when invoke runs.
 */
class ScreenContentLambda(
    private val viewModel: Any,
    private val state: Any,
    private val title: Any,
    private val navigator: Any,
    private val onBack: Any,
    private val index: Int,
) : (z.g_2, x2.i_2, Z.p_2, Int) -> Unit {
    override fun invoke(scope: z.g_2, entry: x2.i_2, composer: Z.p_2, changed: Int) {
        when (index) {
            0 -> {
                val modifier = viewModel as l0.p_2
                val navController = state as x2.A_2
                val url = title as String
                val onClick = navigator as () -> Unit
                val handler = onBack as ScreenEventHandler

                val root = androidx.compose.foundation.layout.a_2.n(
                    modifier,
                    ComparisonsKt.P(composer),
                    0.0f,
                    2,
                )

                // On the first composition L() returns Z.l_2.a, so a FunctionRunner with code 17
                // is built and handed to i0; later passes reuse that object while r1 stays false.
                val r1 = composer.g(onClick)
                var onClickObj = composer.L()
                val empty = Z.l_2.a
                if (r1 || onClickObj === empty) {
                    onClickObj = FunctionRunner(onClick, 17)
                    composer.i0(onClickObj)
                }

                val r2 = composer.g(handler)
                var onUrlObj = composer.L()
                if (r2 || onUrlObj === empty) {
                    onUrlObj = ScreenActionLambda(handler, 0)
                    composer.i0(onUrlObj)
                }

                CheckoutViewModel.Content(
                    navController,
                    root,
                    url,
                    onClickObj as () -> Unit,
                    onUrlObj as (Any?) -> Unit,
                    composer,
                    0,
                )
            }
            else -> {
                val catalogViewModel = viewModel as AccountViewModel
                val action = state as d.l_2
                val platformService = title as L0.k0_2
                val coroutineScope = navigator as CoroutineScope
                val uiState = onBack as Z.a0_2

                // This local state shadows the state property, which in this branch holds the
                // d.l_2 action, and it is read from uiState.value on every invoke.
                val state = uiState.value as AccountViewState
                val enabled = catalogViewModel.featureFlags.isFlagEnabled(
                    FeatureFlag.MOBILE_ENABLE_DELETE_ACCOUNT,
                    false,
                )

                val r1 = composer.i(catalogViewModel)
                var onDelete = composer.L()
                val empty = Z.l_2.a
                if (r1 || onDelete === empty) {
                    onDelete = ActionLambda(catalogViewModel, 1)
                    composer.i0(onDelete)
                }

                val r2 = composer.i(catalogViewModel)
                var onEmail = composer.L()
                if (r2 || onEmail === empty) {
                    onEmail = ActionLambda(catalogViewModel, 2)
                    composer.i0(onEmail)
                }

                // Kotlin's or evaluates every operand, so all three i() checks run even when the
                // first returns true; the LinkAction with code 10 is rebuilt if any one of them
                // reports a change.
                val r3 = composer.i(catalogViewModel) or composer.i(action) or composer.i(platformService)
                var onPhone = composer.L()
                if (r3 || onPhone === empty) {
                    onPhone = LinkAction(catalogViewModel, 10, action, platformService)
                    composer.i0(onPhone)
                }

                val r4 = composer.i(catalogViewModel)
                var onHelp = composer.L()
                if (r4 || onHelp === empty) {
                    onHelp = ActionLambda(catalogViewModel, 3)
                    composer.i0(onHelp)
                }

                // The back callback depends on the scope, the view model and the action, but not
                // on the platform service.
                val r5 = composer.i(coroutineScope) or composer.i(catalogViewModel) or composer.i(action)
                var onBackLambda = composer.L()
                if (r5 || onBackLambda === empty) {
                    onBackLambda = LinkAction(coroutineScope, 11, catalogViewModel, action)
                    composer.i0(onBackLambda)
                }

                AccountDeletionScreen.Content(
                    state,
                    catalogViewModel,
                    enabled,
                    onDelete as () -> Unit,
                    onEmail as () -> Unit,
                    onPhone as () -> Unit,
                    onHelp as () -> Unit,
                    onBackLambda as () -> Unit,
                    composer,
                    0,
                )
            }
        }
    }
}
