package account.profile

/** Outcome of reading or saving the marketing preferences: [Success] or [Error]. */
sealed class MarketPreferencesResult
