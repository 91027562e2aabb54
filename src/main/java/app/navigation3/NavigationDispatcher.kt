/*
 * Implements Navigator by publishing each request as an event in one MutableStateFlow that starts
 * at NavigationStart. Every method builds a single event and replaces store.value, so only the
 * newest request is held and a slow reader can miss earlier ones. Option changes travel as (Any?)
 * -> Any? lambdas that cast their argument to NavOptionsBuilder, so whoever applies them must pass
 * one. SessionReset and NavigateUp carry a random int, so two calls in a row are unlikely to yield
 * equal values, which a StateFlow would otherwise drop.
 */
package app.navigation3

import androidx.navigation.NavOptionsBuilder
import app.navigation.Navigator
import app.navigation2.NavigateSimple
import app.navigation2.NavigateUp
import app.navigation2.NavigateWithCallback
import app.navigation2.NavigateWithParams
import app.navigation2.NavigationStart
import app.navigation2.SessionReset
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
        // The nav options: single top, or popping up to the callback destination.
        val callBackLambda: (Any?) -> Any? =
            if (callback == null) { builder -> (builder as NavOptionsBuilder).launchSingleTop = detailScreenViewed }
            else { builder ->
                (builder as NavOptionsBuilder).popUpTo(callback) {
                    // On this branch singleTop sets inclusive and needSubscriptionRefresh sets
                    // saveState, while launchSingleTop stays unset; for example, callback Home
                    // with singleTop true pops Home itself.
                    inclusive = singleTop
                    saveState = needSubscriptionRefresh
                }
            }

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
        popUpTo: NavigatorDestination,
        callBackSingle: Boolean,
        callBackInclusive: Boolean,
    ) {
        // Pops up to popUpTo, then opens the destination single top (restoring its saved state
        // when callBackInclusive).
        val callBackLambda: (Any?) -> Any? = { builder ->
            (builder as NavOptionsBuilder).popUpTo(popUpTo) {}
            builder.launchSingleTop = true
            builder.restoreState = callBackInclusive
        }

        // callBackSingle only decides the event's replace flag and takes no part in the options
        // lambda.
        val event = NavigateWithCallback(
            destination = destination,
            replace = callBackSingle,
            callback = callBackLambda,
        )

        store.value = event
    }

    override fun back() {
        store.value = NavigateUp(SecureRandom().nextInt())
    }

    override fun open(destination: NavigatorDestination, arguments: Boolean) {
        // Home is popped inclusively and the destination opens single top.
        val event = NavigateWithParams(destination = destination, params = { builder ->
            (builder as NavOptionsBuilder).popUpTo(NavigatorDestination.HomeScreenDestination) { inclusive = true }
            builder.launchSingleTop = true
        })

        store.value = event
    }
}
