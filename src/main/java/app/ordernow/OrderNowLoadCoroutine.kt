package app.ordernow

import app.model.ordernow.OrderNowOptionItem2
import app.model.ordernow.OrderNowScreen2
import app.nativecontent.NewCardHeading
import app.nativecontent.NoCard
import app.nativecontent.Nudge
import app.nativecontent.OrderNowDataReceived
import app.order.state.DataDisplayed
import app.order.state.EmptyData
import app.order.state.Loaded
import app.order.state.NoData
import kotlinx.coroutines.withContext

suspend fun OrderNowViewModel.load() {
    // The repository read runs on the repository's IO dispatcher; publishing and analytics run
    // back on the caller's context.
    val result = withContext(orderNowRepository.dispatchers.io) {
      orderNowRepository.orderNow
    }
    logger.debug("Order now page result: $result")
    // NewCardHeading maps to EmptyData and NoCard to NoData; they are different states.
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
                    items.map {
                        // Every item carries the screen-level analyticsKey, not a key of its own.
                        OrderNowOptionItem2(
                            it.id,
                            it.title,
                            it.description,
                            it.image.url,
                            it.link,
                            analyticsKey
                        )
                    }
                )
                val state = Loaded(screen)
                publishState(state)
                // A screen view is recorded only when data arrives, after the Loaded state is
                // published.
                analytics.screenViewed(screenName = analyticsKey)
            }
        }
    }
}
