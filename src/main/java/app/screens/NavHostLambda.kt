/*
 * Renders one subscription screen picked by branch: 0 shows SubscriptionManageScreen, 1 the pause
 * screen and any other value SubscriptionSheets.Sheet. It takes the composer from the third
 * argument, builds modifier2 from modifier and a composer-derived value, and remembers two
 * callbacks: a back action wrapping onBack and a StatusForwardLambda that hands strings to
 * handler. Remembered slots are read in call order, so both lookups must run in the same sequence
 * on every call.
 */
package app.screens

import app.callbacks.InflateLambda
import app.navhost.NavController
import app.runtime.state.Composer
import app.runtime.state.ComposerDefaults
import app.subscription.manage.PauseScreenKt
import app.subscription.manage.SubscriptionManageScreen
import app.subscription.manage.SubscriptionSheets
import app.ui.UiModifier
import app.comparisons.ComparisonsKt
import kotlin.jvm.functions.Function4

class NavHostLambda(
    @JvmField val modifier: UiModifier,
    @JvmField val navController: NavController,
    @JvmField val onBack: Function0<*>,
    @JvmField val handler: ScreenActionLambda,
    @JvmField val branch: Int,
) : Function4<Any, Any, Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any {
        val composer = p3 as Composer
        val padding = ComparisonsKt.P(composer)
        val modifier2 = androidx.compose.foundation.layout.a_2.n(modifier, padding, 0.0f, 2)
        val isVisible = composer.changed(onBack)
        var reportError = composer.rememberedValue()
        val empty = ComposerDefaults.EMPTY
        // A new back action is stored only when onBack changed or no value was remembered yet, so
        // the same instance survives recompositions.
        if (isVisible || reportError === empty) {
            // Each branch builds its callbacks with its own lambda ids.
            reportError = InflateLambda(onBack, when (branch) { 0 -> 20; 1 -> 19; else -> 18 })
            composer.updateRememberedValue(reportError)
        }
        reportError = reportError as Function0<*>
        val requestedMaxWidth = composer.changed(handler)
        var screenOverride = composer.rememberedValue()
        if (requestedMaxWidth || screenOverride === empty) {
            // Branch 1, for example, builds StatusForwardLambda(handler, 2).
            screenOverride = StatusForwardLambda(handler, when (branch) { 0 -> 3; 1 -> 2; else -> 1 })
            composer.updateRememberedValue(screenOverride)
        }
        screenOverride = screenOverride as Function1<*, *>
        val resolvedVariant4 = 0
        when (branch) {
            0 -> SubscriptionManageScreen.Content(resolvedVariant4, composer, reportError, screenOverride, modifier2, navController)
            1 -> PauseScreenKt.Content(resolvedVariant4, composer, reportError, screenOverride, modifier2, navController)
            else -> SubscriptionSheets.Sheet(resolvedVariant4, composer, reportError, screenOverride, modifier2, navController)
        }
        return Unit
    }
}
