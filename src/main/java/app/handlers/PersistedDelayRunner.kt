/*
 * Jumps the lazy list, without animation, so that the given menu section's index becomes the first
 * visible item.
 */
package app.handlers

import app.menu.model.SubcategorySection as MenuSubcategorySection
import androidx.compose.foundation.lazy.LazyListState as ShopController

suspend fun PersistedDelayRunner(
    timeSlot: ShopController,
    section: MenuSubcategorySection
) {
    timeSlot.scrollToItem(section.index)
}
