/*
 * Compose lazy-list builder: invoked on a LazyListScope, it adds one item per element of items.
 * kind chooses between two sets of key, content-type and item-content objects.
 */
package app.rewardlist

import androidx.compose.foundation.lazy.LazyListScope

import ae.HomeCardsDefinitions
import app.login.LoginPhase
import app.navigation.NavigationCoordinator
import app.ui.compose3.ListItemGetter
import app.ui.ordernow.SheetItemListContent

class LazyColumnContent(val items: List<Any?>, val kind: Int) : Function1<LazyListScope, Unit> {
    override fun invoke(content: LazyListScope) {
        // kind 0 takes the first set. Any other value, e.g. 1 or 7, falls to else, which passes
        // variant 3 to SheetItemListContent.
        when (kind) {
            0 -> content.items(
                items.size,
                LoginPhase(1, HomeCardsDefinitions(24), items),
                ListItemGetter(3, items),
                h0.b_2(SheetItemListContent(items, 1), -1091073711, true)
            )
            else -> content.items(
                items.size,
                LoginPhase(8, NavigationCoordinator(23), items),
                ListItemGetter(9, items),
                h0.b_2(SheetItemListContent(items, 3), -1091073711, true)
            )
        }
    }
}
