package app.productlist.sections

import app.orderhistory.CombinedHistorySource

class SectionLoader(
    private val repository: CombinedHistorySource
) {
    suspend fun loadSections(): DiscountResult {
        val items = repository.fetchItems()
        // An empty fetch maps to the Empty status instead of an empty section list.
        return if (items.isNotEmpty()) {
            Sections(items)
        } else {
            NoSections
        }
    }
}
