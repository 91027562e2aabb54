/*
 * A function object whose kind picks the job. Kind 0 casts the target to NavOptionsBuilder and
 * pops up to detailScreenOption as a NavigatorDestination. Any other kind reads detailScreenOption
 * as a nullable Subscription and returns a copied ConsentViewModel. The two flags mean different
 * things in each branch, and a target that does not match the kind fails its cast.
 */
package app.navigation3

import androidx.navigation.NavOptionsBuilder
import app.home5.ConsentViewModel
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledPause
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

// Shared by several callers; kind selects whether nav options or the subscription state are updated.
class RouteSubscriptionUpdate(
    val kind: Int,
    val detailScreenOption: Any?,
    val clearScreen: Boolean,
    val singleTop: Boolean
) : (Any?) -> Any? {

    override fun invoke(target: Any?): Any? = when (kind) {
        0 -> {
            (target as NavOptionsBuilder).popUpTo(detailScreenOption as NavigatorDestination) {
                // Here clearScreen sets inclusive and singleTop sets saveState.
                inclusive = clearScreen
                saveState = singleTop
            }
            Unit
        }
        else -> {
            // A null subscription makes both isPauseDate and isPauseDateError false; an
            // ActiveStatus with clearScreen true sets isPauseDateError to true.
            val subscription = detailScreenOption as Subscription?
            (target as ConsentViewModel).copy(
                isPauseDateFocused = singleTop,
                isPauseDate = subscription?.status is ScheduledPause,
                isPauseDateError = subscription?.status is ActiveStatus && clearScreen,
                subscription = subscription,
            )
        }
    }
}
