/*
 * Refreshes the review token first, then looks up a pausable subscription through the marketing
 * tracker.
 */
package app.home5

internal class DispatchSequenceLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(){
        viewModel.reviewRepository.refreshToken()
        viewModel.marketingTracker.findPausableSubscription()
    }
}
