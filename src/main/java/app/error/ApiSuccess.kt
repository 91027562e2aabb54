package app.error

/**
 * Success result carrying the response data; some callers read it as value.
 */
data class ApiSuccess<out T>(val data: T) : ApiResult<T>() {
    /**
     * Another name for data: both names read the same value.
     */
    val value: T get() = data
}
