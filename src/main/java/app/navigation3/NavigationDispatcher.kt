package app.navigation3

import app.di4.KoinModules
import app.navigation.Navigator
import app.navigation2.NavigateSimple
import app.navigation2.NavigateWithCallback
import app.navigation2.NavigateWithParams
import app.navigation2.NavigationStart
import app.navigation2.SessionReset
import app.ui.compose2.NavigationLambda
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.MutableStateFlow
import java.security.SecureRandom

class NavigationDispatcher : Navigator {

    val store = MutableStateFlow<Any>(NavigationStart)

    override fun resetSession() {
        val event = SessionReset(SecureRandom().nextInt())

        store.value = event
    }

    override fun navigate(
        destination: NavigatorDestination,
        replaceTop: Boolean,
        callback: NavigatorDestination?,
        singleTop: Boolean,
        detailScreenViewed: Boolean,
        needSubscriptionRefresh: Boolean,
    ) {
        val callBackLambda =
            if (callback == null) FlagUpdate(0, detailScreenViewed)
            else RouteSubscriptionUpdate(0, callback, singleTop, needSubscriptionRefresh)

        val event = NavigateWithCallback(
            destination = destination,
            replace = replaceTop,
            callback = callBackLambda,
        )

        store.value = event
    }

    override fun navigateTo(destination: NavigatorDestination) {
        val event = NavigateSimple(destination = destination)

        store.value = event
    }

    override fun navigateWithPopUp(
        destination: NavigatorDestination,
        popUpDestination: NavigatorDestination,
        callBackSingle: Boolean,
        callBackInclusive: Boolean,
    ) {
        val callBackLambda = NavigationLambda(popUpDestination, callBackInclusive, 2)

        val event = NavigateWithCallback(
            destination = destination,
            replace = callBackSingle,
            callback = callBackLambda,
        )

        store.value = event
    }

    override fun open(destination: NavigatorDestination, arguments: Boolean) {
        val event = NavigateWithParams(destination = destination, params = KoinModules(10))

        store.value = event
    }
}
