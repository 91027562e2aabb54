/*
 * Composable lambda object that renders the rewards sheet inside a bottom sheet. It passes along
 * the navigator, sheet state, coroutine scope and expanded flag captured at construction.
 */
package app.ui.ordernow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import app.perks.ui.RewardsSheet
import kotlinx.coroutines.CoroutineScope
import app.navigation.Navigator

class ModalSheetContent(
    val navigator: Navigator,
    val sheetState: ModalBottomSheetState,
    val scope: CoroutineScope,
    val expanded: Boolean,
    val kind: Int
) : Function3<ColumnScope, Composer, Int, Unit> {
    // Sheet content of a ModalBottomSheetLayout; both kinds show the rewards sheet
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        when (kind) {
            // When changed masked with 0x11 equals 16, the inputs are reported unchanged, so
            // shouldExecute may return false and the previous group is kept by skipToGroupEnd; bit
            // 0 can still force a run.
            0 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                RewardsSheet(navigator, sheetState, scope, expanded, composer, 64)
            } else {
                composer.skipToGroupEnd()
            }
            else -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                RewardsSheet(navigator, sheetState, scope, expanded, composer, 64)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
