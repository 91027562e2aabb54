/*
 * Hides the software keyboard when a keyboard action runs; mode 0, mode 1 and every other mode
 * value make the same hide() call.
 */
package app.subscription.manage

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController as KeyboardController

class KeyboardActionHandler(
    @JvmField val controller: KeyboardController,
    @JvmField val mode: Int,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboardActions: KeyboardActionScope) {
        when (mode) {
            0 -> controller.hide()
            1 -> controller.hide()
            else -> controller.hide()
        }
    }
}
