/*
 * Page-content lambda for a pager that maps the pager's raw page number onto a position in items.
 * It passes that index, the item, a modifier derived from modifier and the click callback to O_2.h
 * together with the composer.
 */
package app.home

import L.I_2
import L.d_2
import com.launchdarkly.sdk.android.O_2
import com.valranor.android.shared.api.domain.home.data.model.CarouselItem
import l0.p_2

public class CarouselPageContent(
    pagerState: d_2,
    val items: List<CarouselItem>,
    val modifier: p_2,
    val onItemClick: (CarouselItem) -> Unit,
    val pageCount: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    val pagerState: I_2 = pagerState

    override fun invoke(pager: Any?, page: Any?, composer: Any?, flags: Any?) {
        // Shift the virtual page index and wrap it into the item range.
        val offset = page as Int - 1073741823
        // mod keeps the index in 0 until pageCount even for negative offsets, e.g. page 1073741822
        // gives offset -1 and, with 3 items, index 2; with pageCount 0 the raw offset is used as
        // is.
        val index = if (pageCount != 0) offset.mod(pageCount) else offset
        val item = items[index]
        val itemModifier = androidx.compose.foundation.layout.a_2.d(modifier, 1f)
        O_2.h(pagerState, index, item, itemModifier, onItemClick, composer as Z.p_2, 0)
    }
}
