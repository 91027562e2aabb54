/*
 * Loads past orders for display and publishes the outcome into the shared OrdersState holder.
 * loadOrderHistory asks the section loader once. No sections yields a NoOrdersFoundError with a
 * localised title and body, while sections go through mapItems, which turns each item into its UI
 * form and publishes Loaded. Each outcome logs one screen-view event under the order history path
 * before the state changes, and observers read the state through stateFlowWrapper.
 */
package app.orderhistory2

import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import app.orderhistory.callback.OrderHistoryCallback as EventTracker
import analytics.AnalyticsProvider
import featureflags.FeatureFlagStore as FeatureFlagReader
import app.orderhistory3.OrderHistoryItemMapper as OrderItemMapper
import analytics.event.ScreenViewEvent
import app.localisation.TranslationResolver
import app.orders.UiNoPreviousOrderData as NoPreviousOrderData
import app.orders.state.Loaded
import app.orders.state.NoOrdersFoundError
import app.orders.state.OrdersState
import app.productlist.sections.NoSections
import app.productlist.sections.SectionLoader
import app.productlist.sections.Sections
import app.state.StateHolder
import app.translations.StringResource
import androidx.lifecycle.ViewModel
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem
import kotlinx.coroutines.flow.asStateFlow

internal class OrderHistoryViewModel(
    val repository: SectionLoader,
    val stringProvider: TranslationResolver,
    featureFlagReader: FeatureFlagReader,
    val analytics: AnalyticsTracker,
    val mapper: OrderItemMapper,
    val eventTracker: EventTracker,
    val uiStateHolder: StateHolder<OrdersState>,
    val featureFlags: AnalyticsProvider
) : ViewModel() {

    /**
     * A read-only view over the holder's own flow, so every compareAndSet below shows up here.
     */
    val stateFlowWrapper = uiStateHolder.state.asStateFlow()

    suspend fun loadOrderHistory() {
        when (val result = repository.loadSections()) {
            NoSections -> {
                val noPreviousOrderData = NoPreviousOrderData(
                    stringProvider.getLocalisedText(StringResource.mobile_order_history_no_orders_title),
                    stringProvider.getLocalisedText(StringResource.mobile_order_history_no_orders_body)
                )
                analytics.listener.track(ScreenViewEvent(AnalyticsEvents.screenPath("no orders", "order history")))
                val error = NoOrdersFoundError(noPreviousOrderData)
                // The value read is only used as the expected value for the swap, so the loop
                // replaces whatever state is there and retries only if another writer changed it
                // between the read and the swap.
                val stateFlow = uiStateHolder.state
                // Retry until the state is swapped atomically
                do {
                    val value = stateFlow.value
                } while (!stateFlow.compareAndSet(value, error))
            }
            is Sections -> mapItems(result.items)
        }
    }

    suspend fun mapItems(items: List<OrderHistoryItem>) {
        analytics.listener.track(ScreenViewEvent(AnalyticsEvents.screenPath("orders history", "order history")))
        val list = items.map { mapper.toUiItem(it) }
        val loaded = Loaded(list)
        val stateFlow = uiStateHolder.state
        // Retry until the state is swapped atomically
        do {
            val value = stateFlow.value
        } while (!stateFlow.compareAndSet(value, loaded))
    }
}
