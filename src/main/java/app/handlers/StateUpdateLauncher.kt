/*
 * Both functions record the chosen menu section in Compose state and then launch a coroutine that
 * jumps the list to that section's index. They differ only in whether the state may hold null and
 * whether the scroll goes through PersistedDelayRunner.
 */
package app.handlers

import app.menu.model.SubcategorySection as MenuSubcategorySection
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListState as ShopController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun StateUpdateLauncher(
    scope: CoroutineScope,
    state: MutableState<MenuSubcategorySection?>,
    controller: ShopController,
    section: MenuSubcategorySection
) {
    // The state is set synchronously, before the scroll coroutine runs.
    state.value = section

    scope.launch {
        PersistedDelayRunner(controller, section)
    }
}

internal fun SectionScrollLauncher(
    scope: CoroutineScope,
    state: MutableState<MenuSubcategorySection>,
    controller: ShopController,
    section: MenuSubcategorySection
) {
    state.value = section

    scope.launch {
        controller.scrollToItem(section.index)
    }
}
