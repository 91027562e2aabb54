/*
 * Adapts an OkHttpClient to NetworkClient: execute converts the request, enqueues the call and
 * suspends until the callback adapter resumes with the response.
 */
package app.network2

import callback.CallbackAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import common.NetworkClient
import common.NetworkResponse
import common.RequestSpec
import okhttp3.OkHttpClient
import okhttp3.Response

@JvmInline
internal value class CallFactoryNetworkClient(
    private val callFactory: OkHttpClient,
) : NetworkClient {
    override suspend fun <T> execute(
        request: RequestSpec,
        handleResponse: suspend (NetworkResponse) -> T,
    ): T {
        val okRequest = request.toOkHttpRequest()
        val call = callFactory.newCall(okRequest)
        return suspendCancellableCoroutine<Response> { cont ->
            val callback = CallbackAdapter(1, call, cont)
            call.enqueue(callback)
            // Cancelling the coroutine reaches the adapter, and use closes the response after
            // handleResponse, even if it throws.
            cont.invokeOnCancellation(callback)
        }.use { response -> handleResponse(response.toNetworkResponse()) }
    }
}
