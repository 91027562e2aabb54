/*
 * Two callbacks bound to one SubscriptionViewModel2. Kind 0 draws the error alert with title and
 * description resolved through the view model. Any other kind marks the cancel-subscription
 * state's subscription as loading, then launches ReactivationLaunch in viewModelScope with both
 * string arguments.
 */
package app.subscription.manage

import androidx.lifecycle.viewModelScope
import app.di5.ThemeConfig
import app.subscription5.ReactivationLaunch
import app.subscription5.SubscriptionViewModel2
import app.subscription9.ComponentsKt
import app.translations.StringResource
import billing.viewstate.CancelSubscriptionViewState
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ErrorAlertLambda(
    val owner: SubscriptionViewModel2,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Z.p_2
                val flags = p2 as Int
                // Bit 0 of flags and whether the low two bits differ from 2 decide drawing. For
                // example, flags 2 passes (0, false) and goes to composer.R().
                if (composer.O(flags and 1, (flags and 3) != 2)) {
                    val modifier = G.c_2.e(l0.m_2.b)
                    val title = StringResource.mobile_error_alert_title
                    ComponentsKt.ErrorAlertContent(modifier, 0, owner.resolveString(title), owner.resolveString(StringResource.mobile_error_alert_description), composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
            else -> {
                val reason = p1 as String
                val somethingElse = p2 as String
                val viewModel = owner
                val flow: MutableStateFlow<CancelSubscriptionViewState> = viewModel.stateHolder.state
                // Repeats until compareAndSet wins, so a concurrent update to the state is not
                // overwritten.
                while (true) {
                    val value = flow.value
                    val current = flow.value
                    if (flow.compareAndSet(value, current.copy(subscription = ThemeConfig.loading))) break
                }
                // Launched after loading is published. The job belongs to viewModelScope and is
                // cancelled with the view model.
                viewModel.viewModelScope.launch(block = ReactivationLaunch(viewModel, reason, somethingElse, null))
                return Unit
            }
        }
    }
}
