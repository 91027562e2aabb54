package app.productlist.sections

import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem

/** What [SectionLoader] read of the stored order history: [Sections] with the orders, or [NoSections]. */
sealed class DiscountResult

data class Sections(val items: List<OrderHistoryItem>) : DiscountResult()

/**
 * Nothing here stops Sections from holding an empty list.
 */
object NoSections : DiscountResult()
