package app.session3

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The app's in-app review (Play In-App Review's ReviewManager, registered as the definition
 * factories' EventRouter): [events] asks Play for a review flow, [launchReviewFlow2] shows it.
 */
class EventRouter(
    val manager: ReviewManager,
) {

    /** Play's review info, or null when the request fails; the flow stays open until cancelled. */
    fun events(): Flow<ReviewInfo?> = callbackFlow { RequestReviewLambda(this@EventRouter).invoke(this) }

    /**
     * A null request returns without starting anything.
     */
    fun launchReviewFlow2(activity: Activity, request: ReviewInfo?) {
        if (request == null) return
        // The finished task's outcome is not used: Play does not tell whether a review was left.
        manager.launchReviewFlow(activity, request).addOnCompleteListener { }
    }
}
