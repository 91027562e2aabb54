package app.error

/**
 * Result of a back-end call: [ApiSuccess] with the response data, or [ApiError] with a status
 * code and message (100, 101 or 0 when raised locally, see ResultCatchingLambda).
 */
sealed class ApiResult<out T>

/** Maps the data of a success; an error passes through unchanged. */
inline fun <T, R> ApiResult<T>.map(transform: (T) -> R): ApiResult<R> = when (this) {
    is ApiSuccess -> ApiSuccess(transform(data))
    is ApiError -> this
}

/** Status codes of client errors (4xx). */
val clientErrorRange: IntRange = 400..499
