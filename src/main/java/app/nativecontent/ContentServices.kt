package app.nativecontent

import app.contentful.ContentfulRepository
import app.market.MarketConfigRepository
import app.serial.detail.DetailPageLoader
import com.valranor.android.shared.zallarex.domain.model.HomeCardAction

/** Fetches the home cards from the content service ([getHomeCards]) and keeps them in [loader]. */
class CMSService(val repository: ContentfulRepository, val loader: DetailPageLoader)

/** Fetches one detail page in the market's locale ([fetchDetailPage]) and keeps it in [loader]. */
class DetailPageService(
    val marketProvider: MarketConfigRepository,
    val repository: ContentfulRepository,
    val loader: DetailPageLoader,
)

/** Fetches the order-now screen in the market's locale ([getOrderNowScreen]). */
class OrderNowService(val marketProvider: MarketConfigRepository, val repository: ContentfulRepository)

/** Where filtered home cards are shown. */
enum class HomeCardType { HOME, POPUP }

/** The position of each card action in the filter's action mapping; an action left out has none. */
object HomeCardActionMap {
    /**
     * Positions start at 1, so DETAIL_PAGE maps to 1 and POPUP to 13. An action left out has no
     * entry, and a lookup for it returns null. Reordering the list shifts every later number.
     */
    val index: Map<HomeCardAction, Int> = listOf(
        HomeCardAction.DETAIL_PAGE,
        HomeCardAction.COFFEE_SUB_SIGNUP,
        HomeCardAction.CLICK_AND_COLLECT,
        HomeCardAction.WALLET,
        HomeCardAction.MANAGE_SUBSCRIPTION,
        HomeCardAction.FIND_A_SHOP,
        HomeCardAction.SUBSCRIPTION_BANNER,
        HomeCardAction.URL_NAVIGATION,
        HomeCardAction.ORDER_NOW,
        HomeCardAction.MARKETING_PREFERENCE,
        HomeCardAction.CS_PRICE,
        HomeCardAction.CP_PRICE,
        HomeCardAction.POPUP,
    ).withIndex().associate { it.value to it.index + 1 }
}
