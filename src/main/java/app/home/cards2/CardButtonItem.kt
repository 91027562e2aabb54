/*
 * Composable item body that places an extra-large spacer and then a ComposeScreens.LoyaltySection
 * built from the held icon, label, enabled flag, style and both click callbacks, skipping the
 * whole group when the composer reports no work.
 */
package app.home.cards2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import designsystem.SpacerXLarge

class CardButtonItem(
    val iconRes: Int?,
    val labelRes: Int,
    val enabled: Boolean,
    val style: Int,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            SpacerXLarge(0, composer)
            // The first argument is always null here, while HomeCardContent passes a weighted
            // modifier in the same position.
            ComposeScreens.LoyaltySection(
                null,
                iconRes,
                labelRes,
                enabled,
                style,
                onClick,
                onLongClick,
                composer,
                0,
                1
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

}
