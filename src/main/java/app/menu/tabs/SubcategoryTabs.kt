package app.menu.tabs

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.handlers.StateUpdateLauncher
import app.home5.ProductListScreenModel
import app.menu.model.SubcategorySection
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import kotlinx.coroutines.CoroutineScope

/**
 * The category's subcategories as tabs above its product list: a tab selects its section and
 * scrolls the list to the section's header ([SubcategorySection.index]); none is selected at first.
 */
@Composable
fun SubcategoryTabs(
    model: ProductListScreenModel,
    listState: LazyListState,
    scope: CoroutineScope,
    selectedSection: MutableState<SubcategorySection?>,
) {
    // The same filtering as the product list, so tab positions follow the list's section order.
    val sections = model.subcategorySections.filterIsInstance<SubcategorySection>()
    // With no sections, no tab row is drawn at all.
    if (sections.isEmpty()) return
    ScrollableTabRow(
        selectedTabIndex = sections.indexOf(selectedSection.value).coerceAtLeast(0),
        backgroundColor = LocalAppColors.current.background,
    ) {
        // A click hands the scope, the selection and the list state to StateUpdateLauncher for
        // this section.
        sections.forEach { section ->
            Tab(
                selected = section == selectedSection.value,
                onClick = { StateUpdateLauncher(scope, selectedSection, listState, section) },
                text = { Text(section.name.orEmpty(), style = LocalAppTypography.current.body2) },
            )
        }
    }
}
