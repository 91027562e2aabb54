package app.detail

import app.R
import app.market.MarketConfigRepository
import app.navigation.DeepLinkHandler
import app.navigation3.DeepLinkRouter
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import navigation.FeatureFlagReader

/**
 * What a native detail page's buttons act through (app/dispatch3/SectionActionHandler): the
 * subscription screens' opener, the deep link router (both the routing and the navigation handler),
 * the web view for links and the market's configuration (the sign-up's plan, app/action/SignUpCoroutine).
 */
class DetailPageActions(
    val featureFlagReader: FeatureFlagReader,
    val deepLinkHandler: DeepLinkHandler,
    val marketConfig: MarketConfigRepository,
    val navigationActionHandler: DeepLinkHandler = deepLinkHandler,
) {
    /** Opens [url] in the app's web view, as a home card's web link does. */
    fun openUrl(url: String) = (deepLinkHandler as DeepLinkRouter).navigator.navigate(
        NavigatorDestination.WebViewScreenDestination(url, R.string.card_link_title),
    )
}
