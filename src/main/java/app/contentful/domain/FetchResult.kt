package app.contentful.domain

/** Outcome of one content service query: the value, nothing (offline), or a failure. */
sealed class FetchResult<out T>

data class FetchSuccess<out T>(val value: T) : FetchResult<T>()

/**
 * One shared instance: test for it with == or is.
 */
data object FetchEmpty : FetchResult<Nothing>()

data class FetchFailure(val error: Exception) : FetchResult<Nothing>()
