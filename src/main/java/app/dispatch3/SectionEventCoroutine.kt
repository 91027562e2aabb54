/*
 * Turns a Loaded state into an OnScreenLoaded event carrying the page's analytics key; other
 * states send nothing.
 */
package app.dispatch3

import app.detail.state.DetailState
import app.detail.state.Loaded
import app.detail.state.OnScreenLoaded

internal class SectionEventCoroutine(
    private val event: DetailState,
    private val callback: (OnScreenLoaded) -> Unit
) {
    fun run() {
        if (event is Loaded) callback(OnScreenLoaded(event.uiNativeDetailPage.analyticsKey))
    }
}
