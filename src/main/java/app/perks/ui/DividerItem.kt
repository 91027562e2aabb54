/*
 * Lazy list item that draws the rewards header at full width and passes showDivider through to it,
 * with start, end and top padding taken from dimension resources.
 */
package app.perks.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

class DividerItem(
    private val showDivider: Boolean,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // This dimension id also sets the spacer height in the reward card and action items, so
        // the gaps stay consistent. Start and end padding share a second dimension.
        val top = dimensionResource(2131166133)
        showRewardsHeader(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(2131166132),
                    top = top,
                    end = dimensionResource(2131166132)
                ),
            showDivider
        )
    }
}
