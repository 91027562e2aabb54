/*
 * Composable item body that shows ComposeScreens.ViewModelScreen with the held model, expanded
 * flag and selection callback, or skips its group when the composer reports no work.
 */
package app.home.cards2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.common.TelemetryLogger
import ui.card.UiCard

class CardBodyItem(
    val model: TelemetryLogger,
    val expanded: Boolean,
    val onSelect: (UiCard) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The scope argument is unused; only the masked changed bits decide, and when
        // shouldExecute returns false skipToGroupEnd keeps the earlier output.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            ComposeScreens.ViewModelScreen(model, expanded, onSelect, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }

}
