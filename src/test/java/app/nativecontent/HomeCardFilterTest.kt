/*
 * Checks which cards HomeCardFilter keeps for each HomeCardType and subscriber state, using six
 * cards that differ only in action, weight and visibility flags.
 */
package app.nativecontent

import app.zallarex.serializers.SubscriberState
import com.valranor.android.shared.zallarex.domain.model.HomeCardAction
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import org.junit.Assert.assertEquals
import org.junit.Test

class HomeCardFilterTest {

    /**
     * Only the reference, action, weight and the two visibility flags vary between cards. toActive
     * defaults to null, which leaves that flag unset.
     */
    private fun card(reference: String, action: HomeCardAction?, weight: Double, toNonSubscriber: Boolean?, toActive: Boolean? = null) =
        NativeHomeCard(reference, null, null, null, toNonSubscriber, toActive, null, null, true, action, null, null, null, emptyList(), weight, null)

    private val nonSubscriber = SubscriberState(true, false, false, false)

    @Test
    fun homeKeepsVisibleFeedActionsByWeightAndPopupsOnlyPopups() {
        val cards = listOf(
            card("shop", HomeCardAction.FIND_A_SHOP, 3.0, true),
            card("detail", HomeCardAction.DETAIL_PAGE, 1.0, true),
            card("popup", HomeCardAction.POPUP, 2.0, true),
            card("account", HomeCardAction.ACCOUNT_BANNER, 0.5, true),
            card("no-action", null, 0.1, true),
            card("subscribers-only", HomeCardAction.WALLET, 0.2, false, toActive = true),
        )
        val filter = HomeCardFilter()

        // HOME keeps the shop card (3.0) and the detail card (1.0) in ascending weight order, so
        // detail comes first. The popup, account-banner and no-action cards are dropped, and the
        // subscribers-only card is hidden because its non-subscriber flag is false.
        assertEquals(listOf("detail", "shop"), filter.filterCards(HomeCardType.HOME, cards, nonSubscriber).map { it.reference })
        // POPUP keeps the popup card and nothing else.
        assertEquals(listOf("popup"), filter.filterCards(HomeCardType.POPUP, cards, nonSubscriber).map { it.reference })
        // an unset flag matches nothing, so the non-subscriber cards stay hidden from a subscriber
        assertEquals(listOf("subscribers-only"),
            filter.filterCards(HomeCardType.HOME, cards, SubscriberState(false, true, false, false)).map { it.reference })
    }
}
