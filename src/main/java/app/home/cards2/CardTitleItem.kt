/*
 * Composable item body that shows the title through ComposeScreens.ErrorMessage with horizontal
 * padding, or skips its group when the composer reports no work.
 */
package app.home.cards2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CardTitleItem(
    val title: String,
    val padding: Float
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // padding is a raw Float converted to dp on each run; for example, 16f gives 16.dp on
            // both the left and right sides.
            ComposeScreens.ErrorMessage(Modifier.padding(horizontal = padding.dp), title, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
