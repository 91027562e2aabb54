/*
 * Pairs an item name with an up-sell list of any element type as a ShopEffect.
 */
package analytics.events

data class UpSellCarouselAnalyticsEvent(
    val itemName: String,
    val ppuUpSellList: List<*>
) : ShopEffect()
