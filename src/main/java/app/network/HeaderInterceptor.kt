/*
 * Adds identity, locale and app-version headers to every outgoing request, then rewrites
 * empty-body status codes in the response. The anonymous id comes from the store id provider cast
 * to LocaleSource, and both locale headers carry the same market locale.
 */
package app.network

import session.LocaleSource
import app.market.MarketConfigRepository
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class HeaderInterceptor(
    private val dependencies: MarketConfigRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("pret-anonymous-id", (dependencies.storeIdProvider.value as LocaleSource).getOrCreateId())
            .addHeader("pret-locale", dependencies.getMarket().locale)
            .addHeader("market-locale", dependencies.getMarket().locale)
            .addHeader("x-pret-android-app-version", dependencies.getStore().versionName)
            .build()

        val response = chain.proceed(request)

        // 204/205 responses are passed on as 200 with an empty text body
        val emptyResponseCodes = arrayOf(204, 205)
        // For example, a 404 or a 200 passes through untouched, while a 204 comes back as a 200
        // with an empty body.
        if (!emptyResponseCodes.contains(response.code)) {
            return response
        }

        return response
            .newBuilder()
            .body("".toResponseBody("text/plain".toMediaType()))
            .code(200)
            .build()
    }
}
