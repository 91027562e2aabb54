/*
 * Maps between the module's request and response types and OkHttp's: the request copies URL,
 * method, body bytes and headers, and the response copies status, timings, headers and body.
 */
package app.network2

import common.BufferedSourceWrapper
import common.HeaderMap
import common.NetworkResponse
import common.RequestSpec
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal fun Response.toNetworkResponse(): NetworkResponse {
    val status = code
    val sentAt = sentRequestAtMillis
    val receivedAt = receivedResponseAtMillis
    // Header names are grouped case-insensitively under their lowercase form.
    val headerMap = headers
        .groupBy({ (key) -> key.lowercase() }, { (_, value) -> value })
        .toMap()
        .let { HeaderMap(it) }

    val body = body
    // The body source is wrapped, not read, so a missing body gives null and reading happens later
    // through the wrapper.
    val buffered = body?.source()?.let(::BufferedSourceWrapper)
    return NetworkResponse(
        status = status,
        sentRequestAtMillis = sentAt,
        receivedResponseAtMillis = receivedAt,
        headers = headerMap,
        body = buffered,
        touch = this,
    )
}

internal suspend fun RequestSpec.toOkHttpRequest(): Request {
    return Request.Builder().apply {
        url(this@toOkHttpRequest.url)
        // The request body is read fully into memory before the OkHttp body is built.
        method(this@toOkHttpRequest.method, this@toOkHttpRequest.body?.readByteString()?.toRequestBody())
        val headers = Headers.Builder().apply {
            for ((key, values) in this@toOkHttpRequest.headers.data) {
                for (value in values) {
                    // Every value of a multi-valued header is added separately, and
                    // addUnsafeNonAscii accepts values with non-ASCII characters.
                    addUnsafeNonAscii(key, value)
                }
            }
        }.build()
        headers(headers)
    }.build()
}
