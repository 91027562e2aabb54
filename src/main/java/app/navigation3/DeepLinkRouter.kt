/*
 * Turns a deep link URL string into calls on the injected Navigator. The lowercased URL is checked
 * for the PRETAPP segment first, and the text after its second slash then picks menu or external
 * handling. Outside that branch, a URL containing the MENU segment opens the menu, and anything
 * else, null included, does nothing. Category links set the shared ProductNavigationTarget.ids
 * before navigating, and navigateToMenu clears ProductNavigationTarget.productId on every call.
 */
package app.navigation3

import app.deeplink.DeepLinkSegment.CATEGORY
import app.deeplink.DeepLinkSegment.EXTERNAL
import app.deeplink.DeepLinkSegment.MENU
import app.deeplink.DeepLinkSegment.PRETAPP
import app.deeplink.DeepLinkSegment.PRODUCT
import app.navigation.DeepLinkHandler
import app.navigation.Navigator
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.navigation.domain.model.ProductNavigationTarget

class DeepLinkRouter(
    val navigator: Navigator,
) : DeepLinkHandler {

    override fun handleDeepLink(url: String?) {
        when {
            url == null -> {}

            url.lowercase().contains(PRETAPP.path) -> {
                // Limit 3 keeps everything after the second slash in index 2, so a/b/c/d gives
                // option c/d; a URL with fewer than two slashes makes this index throw.
                val option = url.lowercase().split("/", limit = 3)[2]

                when {
                    option.contains(MENU.path) -> {
                        val menuRoute = option.replace(MENU.path, "")
                        // Taken from the original-case URL, index 4 is everything after the fourth
                        // slash, so a/b/c/d/e/f gives e/f; fewer than four slashes gives null,
                        // which falls through to plain menu navigation.
                        val productId = url.split("/", limit = 5).getOrNull(4)

                        when {
                            menuRoute.contains(CATEGORY.path) && productId != null -> {
                                // ids is set before navigateToMenu runs, and navigateToMenu resets
                                // only productId, so ids survives the navigation.
                                ProductNavigationTarget.ids = productId
                                navigateToMenu()
                            }

                            menuRoute.contains(PRODUCT.path) && productId != null ->
                                navigator.navigate(
                                    NavigatorDestination.MenuProductDetailsDestination(productId),
                                )
                            else -> navigateToMenu()
                        }
                    }

                    // The size check requires a third slash; the part after it, in original case,
                    // becomes the web view URL.
                    option.contains(EXTERNAL.path) && url.split("/", limit = 4).size > 3 ->
                        navigator.navigate(
                            NavigatorDestination.WebViewScreenDestination(
                                url = url.split("/", limit = 4)[3],
                                2131951971,
                            ),
                        )
                }
            }

            url.contains(MENU.path) -> navigateToMenu()

            else -> {}
        }
    }

    fun navigateToMenu() {
        ProductNavigationTarget.productId = null
        val navigatorDestination = NavigatorDestination.MenuScreenDestination

        navigator.navigateWithPopUp(navigatorDestination)
    }

    fun navigateToHomeWithOnboarding() {
        val homeScreenDestination = NavigatorDestination.HomeScreenDestination
        val onBoardingScreenDestination = NavigatorDestination.OnboardingScreenDestination

        navigator.navigate(homeScreenDestination, callback = onBoardingScreenDestination)
    }
}
