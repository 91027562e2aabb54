/*
 * Supplies the body of a modal bottom sheet as a Function3 over ColumnScope and Composer. Modes 0
 * and 1 wrap fixed content singletons in ContentSheet. Any other mode, including the 2 set by the
 * two-argument constructor, shows the shared sheet content only while the sheet is visible.
 */
package account.deletion

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.screen.LaunchLambda
import app.sheets.SharedSheetSingletons
import app.subscription9.ContentSheet
import kotlinx.coroutines.CoroutineScope

// mode picks which sheet content is shown
class SheetContentLambda(val mode: Int, val sheetState: ModalBottomSheetState, val scope: CoroutineScope) : Function3<ColumnScope, Composer, Int, Unit> {

    constructor(sheetState: ModalBottomSheetState, scope: CoroutineScope) : this(2, sheetState, scope)

    override operator fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        when (this.mode) {
            0 -> {
                // remember, keyed on scope and sheetState, rebuilds the dismiss callback only when
                // one of them changes, not on every recomposition.
                ContentSheet(
                    content = SheetSingletons.sheetLambda1,
                    onDismiss = remember(scope, sheetState) { LaunchLambda(5, sheetState, scope) }
                )
            }

            1 -> {
                ContentSheet(
                    content = SheetSingletons.sheetLambda2,
                    onDismiss = remember(scope, sheetState) { LaunchLambda(6, sheetState, scope) }
                )
            }

            else -> {
                if (sheetState.isVisible) {
                    ContentSheet(
                        content = SharedSheetSingletons.sheetLambda,
                        onDismiss = remember(scope, sheetState) { LaunchLambda(16, sheetState, scope) }
                    )
                } else {
                    // While the sheet is hidden, an empty full-width Row is emitted in place of
                    // the sheet content.
                    Row(modifier = Modifier.fillMaxWidth()) {}
                }
            }
        }
    }
}
