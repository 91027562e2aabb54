package app.network

import app.error.ApiResult
import app.error.ResultCatchingLambda
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Runs [call] on [dispatcher]; its value becomes ApiSuccess and any throwable an ApiError. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> safeApiCall(dispatcher: CoroutineDispatcher, call: suspend () -> T): ApiResult<T> =
    withContext(dispatcher) { ResultCatchingLambda(call).invokeSuspend() as ApiResult<T> }
