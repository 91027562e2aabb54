/*
 * Turns the repository's add-comment API result into a CommentResult: an ApiError becomes a
 * CommentError that keeps its code and message, and an ApiSuccess becomes a CommentSuccess
 * wrapping its data.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.CommentResponse
import com.valranor.android.shared.api.domain.subscription.data.model.RequiredComment
import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

class CommentSubmitter(val repository: SubscriptionRepository) {
    suspend fun submitComment(comment: RequiredComment): CommentResult {
        val apiResult = repository.addComment(comment)
        // The cast throws ClassCastException if the success data is not a CommentResponse.
        return when (apiResult) {
            is ApiError -> CommentError(apiResult.code, apiResult.message)
            is ApiSuccess -> CommentSuccess(apiResult.data as CommentResponse)
        }
    }
}
