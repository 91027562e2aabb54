/*
 * Callback on a PerksViewModel chosen by kind. Kind 0 resolves a StringResource to text, kind 1
 * writes a Boolean into the third field of the MarketingPreferencesViewState, and any other kind
 * writes it into the fourth.
 */
package account.deletion

import app.home3.PerksViewModel
import app.translations.StringResource
import app.viewstate.MarketingPreferencesViewState

class AccountFunction1(
    @JvmField val viewModel: PerksViewModel,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val it = obj as StringResource
                return viewModel.stringResolver.resolve(it)
            }
            1 -> {
                val booleanValue = obj as Boolean
                val state = viewModel.stateHolder.state
                // Mask 123 clears only bit 2, so booleanValue is applied and the false beside it
                // is ignored. The copy comes from a single read of state.value, with no retry
                // loop.
                state.updateState(
                    null,
                    MarketingPreferencesViewState.`copy$default`(
                        state.value as MarketingPreferencesViewState, null, null, booleanValue, false, null, 123
                    )
                )
                return Unit
            }
            else -> {
                val booleanValue = obj as Boolean
                val state = viewModel.stateHolder.state
                // Mask 119 clears only bit 3, so booleanValue lands in the fourth slot and the
                // false before it is ignored.
                state.updateState(
                    null,
                    MarketingPreferencesViewState.`copy$default`(
                        state.value as MarketingPreferencesViewState, null, null, false, booleanValue, null, 119
                    )
                )
                return Unit
            }
        }
    }
}
