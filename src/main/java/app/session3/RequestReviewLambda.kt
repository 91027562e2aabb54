package app.session3

import com.google.android.play.core.review.ReviewInfo
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class RequestReviewLambda(
    private val owner: EventRouter,
) {

    /**
     * Starts a review request and holds the producer open until the scope closes.
     */
    suspend fun invoke(scope: ProducerScope<ReviewInfo?>) {
        // Without the Play Store (no service connection) the request fails, with error code -1.
        val task = owner.manager.requestReviewFlow()
        // A failed task delivers null, so the scope receives exactly one value either way.
        task.addOnCompleteListener { scope.trySend(if (it.isSuccessful) it.result else null) }
        // Suspends here until the channel closes, so invoke does not return while the request is
        // pending.
        scope.awaitClose { }
    }
}
