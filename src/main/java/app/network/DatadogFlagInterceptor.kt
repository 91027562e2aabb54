/*
 * Wraps a tracing interceptor behind a feature flag. Every request checks the flag, with false as
 * the default. The request goes through the tracing interceptor only when the flag is on;
 * otherwise it goes straight down the chain.
 */
package app.network

import featureflags.FeatureFlagStore
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import okhttp3.Interceptor
import okhttp3.Response

class DatadogFlagInterceptor(
    private val tracingInterceptor: Interceptor,
    private val featureFlagProvider: FeatureFlagStore,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val flag = FeatureFlag.MOBILE_ENABLE_DATADOG
        return if (featureFlagProvider.isFlagEnabled(flag, false)) {
            tracingInterceptor.intercept(chain)
        } else {
            chain.proceed(chain.request())
        }
    }
}
