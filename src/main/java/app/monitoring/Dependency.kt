/*
 * Pairs a coroutine Mutex with an optional, reassignable Subscriber reference.
 */
package app.monitoring

import app.sessions.Subscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(
	val mutex: Mutex,
	var subscriber: Subscriber? = null
)
