/*
 * Renders a row of subcategory pills, or hands off to SubcategorySelector, depending on which
 * constructor created the instance. The three-argument constructor sets mode 0, which draws the
 * pills. The four-argument one sets mode 1, which delegates, passing the same list, selection and
 * click callback through unchanged.
 */
package app.subscription9

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import app.menu.model.SubcategorySection

/**
 * Lists the subcategory pills, or re-invokes [SubcategorySelector] when created with the restart constructor.
 */
class ItemListContent private constructor(
    private val modeConst: Int,
    private val items: List<SubcategorySection>,
    private val selectedItem: SubcategorySection,
    private val onItemClick: (SubcategorySection) -> Unit
) : @Composable () -> Unit {

    constructor(
        items: List<SubcategorySection>,
        selectedItem: SubcategorySection,
        onItemClick: (SubcategorySection) -> Unit
    ) : this(0, items, selectedItem, onItemClick)

    /** Restart variant; [flags] is not used. */
    constructor(
        items: List<SubcategorySection>,
        selectedItem: SubcategorySection,
        onItemClick: (SubcategorySection) -> Unit,
        flags: Int
    ) : this(1, items, selectedItem, onItemClick)

    @Composable
    override fun invoke() {
        // Any mode other than 0 falls through to SubcategorySelector.
        when (modeConst) {
            0 -> {
                for ((index, item) in items.withIndex()) {
                    // For three items, item 0 gets the resource start padding and an 8 dp end,
                    // item 1 gets an 8 dp end, and item 2 gets the resource end padding. A single
                    // item gets resource padding on both sides, and an empty list draws nothing.
                    val endPad = when {
                        index < items.size - 1 -> 8.dp
                        index == items.size - 1 -> dimensionResource(2131166132)
                        else -> 0.dp
                    }
                    val startPad = if (index == 0) dimensionResource(2131166132) else 0.dp

                    // Selection compares ids, so a different object with the same id still marks
                    // its pill. A null name shows as empty text.
                    SubcategoryPill(
                        modifier = Modifier.padding(start = startPad, end = endPad),
                        value = item.name.orEmpty(),
                        isSelected = item.id == selectedItem.id,
                        onSelect = { onItemClick(item) }
                    )
                }
            }
            else -> SubcategorySelector(items, selectedItem, onItemClick)
        }
    }
}
