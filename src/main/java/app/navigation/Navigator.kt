package app.navigation

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

/**
 * Builds the nav options of a navigation; it is handed the NavOptionsBuilder.
 */
typealias NavigationParams = (Any?) -> Any?

/**
 * The app's navigator: view models call it, NavigationDispatcher turns each call into a navigation
 * event that the NavHost collects.
 */
interface Navigator {
    fun resetSession()

    // Every option defaults to false with no callback, so navigate(destination) alone sets none of
    // them.
    fun navigate(
        destination: NavigatorDestination,
        replaceTop: Boolean = false,
        callback: NavigatorDestination? = null,
        singleTop: Boolean = false,
        detailScreenViewed: Boolean = false,
        needSubscriptionRefresh: Boolean = false,
    )

    fun navigateTo(destination: NavigatorDestination)

    // Pops back to home unless another destination is given; both callback flags default to false.
    fun navigateWithPopUp(
        destination: NavigatorDestination,
        popUpTo: NavigatorDestination = NavigatorDestination.HomeScreenDestination,
        callBackSingle: Boolean = false,
        callBackInclusive: Boolean = false,
    )

    fun open(destination: NavigatorDestination, arguments: Boolean = false)

    /** Back to the previous screen (the perks sheet's voucher option). */
    fun back() {}
}
