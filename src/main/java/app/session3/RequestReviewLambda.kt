package app.session3

import app.transport.ActivityResultCallbackAdapter
import android.util.Log
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.PlayCoreLogger
import review.ReviewException
import review.ReviewRequestCallback
import review.ReviewService
import reviewerrors.ReviewErrorCodes
import reviewservice.ServiceTask
import serializers.SerializerFactory
import taskutil.TaskFactory
import tasks.TaskImpl
import tasks.TaskSource
import java.util.Locale

class RequestReviewLambda(
    private val owner: EventRouter,
) {

    /**
     * Starts a review request and holds the producer open until the scope closes.
     */
    suspend fun invoke(scope: ProducerScope<*>) {
        val reviewManager = owner.manager
        val args = arrayOf<Any?>(reviewManager.service.packageName)
        val logger = ReviewService.logger
        logger.info("requestInAppReview (%s)", args)
        val delegate = reviewManager.service.connection
        val task: TaskImpl
        // without a service connection the request fails with error code -1
        if (delegate == null) {
            val fmt = arrayOf<Any?>()
            // Priority 6 is Log.ERROR, so the message is formatted only when that level is
            // enabled.
            val isLoggable = Log.isLoggable("PlayCore", 6)
            if (isLoggable) {
                val msg = PlayCoreLogger.format(logger.tag, "Play Store app is either not installed or not the official version", fmt)
                Log.e("PlayCore", msg)
            }
            val errorMap = ReviewErrorCodes.messages
            val errorDocsMap = ReviewErrorCodes.docAnchors
            val code = -1
            val contains = errorMap.containsKey(code)
            // An unmapped code leaves the message empty, giving "Review Error(-1): ".
            val message = if (contains) {
                val base = errorMap[code] as String?
                val docSuffix = errorDocsMap[code] as String?
                val docUrl = "https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#$docSuffix"
                "$base ($docUrl)"
            } else {
                ""
            }
            // With code -1 mapped, the text reads "Review Error(-1): <base> (<doc link>)".
            val formatted = String.format(Locale.getDefault(), "Review Error(%d): %s", code, message)
            val status = Status(code, formatted, null, null)
            val exception = ReviewException(status)
            val failed = TaskFactory.forException(exception)
            task = failed
        } else {
            val source = TaskSource()
            val resultListener = ReviewRequestCallback(reviewManager.service, source, source)
            // The request runs on the connection's handler thread, not on the caller's.
            val runnable = ServiceTask(delegate, source, source, resultListener)
            val handler = delegate.handler()
            handler.post(runnable)
            task = source.task
        }
        // The task's outcome is forwarded into scope, and kind 17 selects the adapter's behaviour.
        val callback = ActivityResultCallbackAdapter(scope, 17)
        task.addOnCompleteListener(callback)
        val serializePair = SerializerFactory(7)
        // Suspends here until the channel closes, so invoke does not return while the request is
        // pending.
        scope.awaitClose(serializePair)
    }
}
