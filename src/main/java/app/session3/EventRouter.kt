package app.session3

import android.app.Activity
import android.content.Intent
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import review.ReviewInfo
import review.ReviewInfoImpl
import review.ReviewManager
import review.ReviewResultReceiver
import taskutil.TaskFactory
import tasks.TaskImpl
import tasks.TaskSource

class EventRouter(
    val manager: ReviewManager,
) {

    /**
     * A null request returns without starting anything.
     */
    fun launchReviewFlow2(activity: Activity, request: ReviewInfo?) {
        if (request == null) return
        // Only ReviewInfoImpl is accepted, and any other ReviewInfo throws ClassCastException.
        val reviewInfo = request as ReviewInfoImpl

        val finalTask: TaskImpl

        // a no-op review completes at once without showing any dialog
        if (reviewInfo.isNoOp) {
            finalTask = TaskFactory.forResult(null)
        } else {
            val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
            intent.putExtra("confirmation_intent", reviewInfo.confirmationIntent)
            val decorView = activity.window.decorView
            // The caller's current system UI flags go along with the intent as window_flags.
            val windowFlags = decorView.windowSystemUiVisibility
            intent.putExtra("window_flags", windowFlags)
            val source = TaskSource()
            // The receiver completes source on manager.handler, so finalTask finishes only when
            // the dialog activity reports back.
            val resultReceiver = ReviewResultReceiver(manager.handler, source)
            intent.putExtra("result_receiver", resultReceiver)
            activity.startActivity(intent)
            finalTask = source.task
        }

        // Kind 0 makes onComplete a no-op, so the outcome is not used.
        val unwrapped = DispatchAdapter(0)
        finalTask.addOnCompleteListener(unwrapped)
    }
}
