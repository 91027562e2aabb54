/*
 * Wraps a successful CommentResponse as a CommentResult, handing equality and hashing to the
 * response, so two successes are equal exactly when their responses are equal.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.CommentResponse

class CommentSuccess(val commentResponse: CommentResponse) : CommentResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentSuccess) return false
        if (commentResponse != other.commentResponse) return false
        return true
    }

    override fun hashCode(): Int {
        return commentResponse.hashCode()
    }

    override fun toString(): String {
        // String concatenation calls the response's toString, so the text depends on
        // CommentResponse.
        return "Success(commentResponse=" + commentResponse + ")"
    }
}
