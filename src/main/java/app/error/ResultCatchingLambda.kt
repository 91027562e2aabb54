/*
 * Runs a suspend block and wraps its value in ApiSuccess, turning any thrown Throwable into an
 * ApiError rather than letting it propagate to the caller.
 */
package app.error

import errors.errorMessage
import retrofit2.HttpException
import java.net.ConnectException
import java.net.UnknownHostException

class ResultCatchingLambda(
    private val function: suspend () -> Any?
) {
    suspend fun invokeSuspend(): ApiResult<Any?> {
        return try {
            ApiSuccess(function())
        } catch (throwable: Throwable) {
            // HTTP failures keep the server's status code; UnknownHostException maps to 100,
            // ConnectException to 101, and every other throwable to 0.
            when (throwable) {
                is HttpException -> {
                    var bodyString: String? = null
                    val errorBody = throwable.response()
                    if (errorBody != null) {
                        val body = errorBody.errorBody()
                        if (body != null) {
                            bodyString = body.string()
                        }
                    }
                    // When the response or its error body is absent, bodyString stays null and
                    // toString() yields the text "null", so the message is never a null reference.
                    ApiError(
                        throwable.code(),
                        bodyString.toString()
                    )
                }

                is UnknownHostException -> ApiError(
                    100,
                    throwable.errorMessage()
                )

                is ConnectException -> ApiError(
                    101,
                    throwable.errorMessage()
                )

                else -> ApiError(
                    0,
                    "Something went wrong ${throwable.errorMessage()}"
                )
            }
        }
    }
}
