package app.navigation4

import android.content.Context
import android.view.accessibility.AccessibilityManager

/** Whether a screen reader is on (touch exploration), so the perks screen keeps its animation still. */
class AccessibilityChecker(private val context: Context) {
    fun isEnabled(): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Both must hold. Accessibility turned on by another service alone doesn't count; touch
        // exploration is the part a screen reader turns on.
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
