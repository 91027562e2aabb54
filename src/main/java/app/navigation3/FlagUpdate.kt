package app.navigation3

import androidx.navigation.NavOptionsBuilder
import app.selvevan.model.SelveVanViewState
import screen.ScreenState

// Shared by several callers; kind selects which target the flag is applied to.
class FlagUpdate(val kind: Int, val enabled: Boolean) : (Any?) -> Any? {
    /**
     * Target is cast by kind, so a mismatched target throws ClassCastException. Kind 0 returns
     * Unit.
     */
    override fun invoke(target: Any?): Any? = when (kind) {
        0 -> {
            (target as NavOptionsBuilder).launchSingleTop = enabled
            Unit
        }
        1 -> (target as SelveVanViewState).copy(isAccessibilityEnabled = enabled)
        else -> (target as ScreenState).copy(isAccessibilityEnabled = enabled)
    }
}
