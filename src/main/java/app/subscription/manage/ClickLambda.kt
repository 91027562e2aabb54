/*
 * Holds four two-argument callbacks for one SubscriptionViewModel, chosen by kind. One records a
 * click and then navigates, one fires the view model's coupon target, and two identical branches
 * draw the error alert with strings resolved through the view model. Those two alert branches pass
 * bits of the flags argument to composer.O and call composer.R() instead when it returns false.
 */
package app.subscription.manage

import app.coupon.CouponLambdaTarget
import app.navigation.Navigator
import app.subscription5.SubscriptionViewModel
import app.subscription9.ComponentsKt
import app.translations.StringResource
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlin.jvm.functions.Function2

class ClickLambda(
    val owner: SubscriptionViewModel,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val clickItem = p1 as String
                val destination = p2 as NavigatorDestination
                // The click is tracked before navigation is requested, so it is recorded even if
                // navigation fails.
                owner.trackClickItem(clickItem)
                Navigator.navigateTo(owner, destination, false, null, 62)
                return Unit
            }
            1 -> {
                val composer = p1 as Z.p_2
                val flags = p2 as Int
                // Passes bit 0 of flags and whether the low two bits differ from 2. For example,
                // flags 2 gives O(0, false) and flags 3 gives O(1, true).
                if (composer.O(flags and 1, (flags and 3) != 2)) {
                    val modifier = G.c_2.e(l0.m_2.b)
                    val title = StringResource.mobile_error_alert_title
                    ComponentsKt.ErrorAlertContent(modifier, 0, owner.resolveString(title), owner.resolveString(StringResource.mobile_error_alert_description), composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
            2 -> {
                val s = p1 as String
                val selector = p2 as NativeAppCsPlanSelector
                (owner.couponTarget as CouponLambdaTarget).trigger()
                return Unit
            }
            else -> {
                // Any kind other than 0 to 2 lands here, with the same body as kind 1.
                val composer = p1 as Z.p_2
                val flags = p2 as Int
                if (composer.O(flags and 1, (flags and 3) != 2)) {
                    val modifier = G.c_2.e(l0.m_2.b)
                    val title = StringResource.mobile_error_alert_title
                    ComponentsKt.ErrorAlertContent(modifier, 0, owner.resolveString(title), owner.resolveString(StringResource.mobile_error_alert_description), composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
        }
    }
}
