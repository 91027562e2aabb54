package app.links

import com.valranor.android.shared.common.domain.model.market.Market

/** Pages of the shop's website the app opens in its web view, by path under the market's locale. */
enum class LinkType(val path: String) {
    /**
     * The path goes after the market's locale, so it has no leading slash.
     */
    FIND_A_SHOP("find-a-shop"),
}

/** The page's address for [market], such as https://shop.example/en-GB/find-a-shop. */
fun LinkType.url(market: Market): String = "https://shop.example/${market.locale}/$path"
