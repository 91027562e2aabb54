/*
 * Lazy list item builder that looks up the reward at the given index and draws it as a card below
 * a fixed-height spacer. Every card gets the same click handler and the same enabled and loading
 * flags.
 */
package app.perks.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.valranor.android.shared.core.model.RewardUi

class RewardListItem(
    private val rewards: List<RewardUi>,
    private val onRewardClick: (RewardUi) -> Unit,
    private val isEnabled: Boolean,
    private val isLoading: Boolean,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within rewards, so the list's item count has to equal this list's
        // size or the lookup throws.
        val reward = rewards[index]
        Spacer(modifier = Modifier.height(dimensionResource(2131166133)))
        RewardCard(reward, onRewardClick, isEnabled, isLoading)
    }
}
