package app.di8

/** Outcome of [RewardsSummaryLoader.fetchSummary]: the summary, or no rewards on any error. */
sealed class RewardSummaryResult

/** The summary could not be loaded; the error detail is dropped. */
data object NoRewards : RewardSummaryResult()
