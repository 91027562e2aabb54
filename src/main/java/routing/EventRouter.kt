package routing

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Events after which the bag screen reloads its bag. */
class EventRouter {
    /**
     * With no replay and no buffer, an event sent while the bag screen isn't collecting is lost.
     */
    private val events = MutableSharedFlow<Unit>()

    fun events(): SharedFlow<Unit> = events.asSharedFlow()
}
