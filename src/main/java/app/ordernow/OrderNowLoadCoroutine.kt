/*
 * Loads the order-now screen and turns the outcome into a published state. load fetches on
 * Dispatchers.IO and logs the result. It maps the three fixed outcomes straight to EmptyData,
 * DataDisplayed and NoData. Received data is first converted into a UI screen, published as
 * Loaded, and then reported as a screen view. OrderNowLoadCoroutine lets load be passed wherever a
 * suspend function of CoroutineScope is expected.
 */
package app.ordernow

import app.model.ordernow.UiOrderNowOptionItem as OrderNowOptionItem2
import app.model.ordernow.UiOrderNowScreen as OrderNowScreen2
import app.nativecontent.OrderNowEmpty as NewCardHeading
import app.nativecontent.OrderNowUnavailable as NoCard
import app.nativecontent.OrderNowError as Nudge
import app.nativecontent.getOrderNowScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.nativecontent.OrderNowDataReceived
import app.order.state.DataDisplayed
import app.order.state.EmptyData
import app.order.state.Loaded
import app.order.state.NoData
import kotlinx.coroutines.withContext

suspend fun OrderNowViewModel.load() {
    val result = withContext(Dispatchers.IO) {
      orderNowRepository.getOrderNowScreen()
    }
    logger.debug("Order now page result: $result")
    // The imports rename the outcomes: NewCardHeading is OrderNowEmpty, Nudge is OrderNowError and
    // NoCard is OrderNowUnavailable, so an error outcome publishes DataDisplayed.
    when (result) {
        NewCardHeading -> publishState(EmptyData)
        Nudge -> publishState(DataDisplayed)
        NoCard -> publishState(NoData)
        is OrderNowDataReceived -> {
            with(result.data) {
                val screen = OrderNowScreen2(
                    id,
                    title,
                    body,
                    ArrayList(items.map {
                        OrderNowOptionItem2(
                            it.id,
                            it.title,
                            it.description,
                            it.image.url,
                            it.link,
                            analyticsKey
                        )
                    })
                )
                val state = Loaded(screen)
                publishState(state)
                // The screen view is reported only after Loaded is published, and only on this
                // branch.
                analytics.screenViewed(screenName = analyticsKey)
            }
        }
    }
}

/** The order-now screen's load as a coroutine body (the dismiss action reloads through it). */
class OrderNowLoadCoroutine(private val viewModel: OrderNowViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.load()
}
