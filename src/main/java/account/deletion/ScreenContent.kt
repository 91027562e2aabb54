/*
 * Navigation screen body that ignores scope and entry. It shows MarketingPrefsRoute for kind 0 and
 * SettingsPageDefault for any other kind, passing 0 as the flag.
 */
package account.deletion

import animation.AnimatedScope
import navigation.BackStackEntry
import runtime.UiComposer

class ScreenContent(kind: Int) : Function4<AnimatedScope, BackStackEntry, UiComposer, Int, Unit> {
    @JvmField
    val kind: Int = kind

    override fun invoke(scope: AnimatedScope, entry: BackStackEntry, composer: UiComposer, changed: Int) {
        when (this.kind) {
            0 -> MarketingPrefsScreenKt.MarketingPrefsRoute(0, composer)
            else -> MarketingPrefsScreenKt.SettingsPageDefault(0, composer)
        }
    }
}
