/*
 * Wraps posting a required comment on one subscription as a callable object that forwards both
 * values to the repository's api.
 */
package app.subscription7

import com.valranor.android.shared.api.domain.subscription.data.model.RequiredComment

internal class CommentRequest(
    val repository: SubscriptionRepository,
    val subscriptionId: String,
    val comment: RequiredComment,
)
{
    suspend operator fun invoke() = repository.api.comment(subscriptionId, comment)
}
