package app.subscription.manage

import androidx.compose.foundation.text.KeyboardActionScope
import keyboard.KeyboardController

class KeyboardActionHandler(
    @JvmField val controller: KeyboardController,
    @JvmField val mode: Int,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboardActions: KeyboardActionScope) {
        // Every mode hides the keyboard, so the mode value has no effect on behaviour.
        when (mode) {
            0 -> KeyboardController.hide(controller)
            1 -> KeyboardController.hide(controller)
            else -> KeyboardController.hide(controller)
        }
    }
}
