/*
 * Calls the feature-flag API of the back-end stub for the UK and US markets. It checks that every
 * flag served for the UK names a FeatureFlag entry and that flag values differ by market.
 */
package com.valranor.android.shared.featureflag

import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendStub

class FeatureFlagLookupTest {

    /**
     * Lazy, so the stub starts before the first request. The base URL comes from the
     * valranor.flags.baseUrl system property, with a fixed default.
     */
    private val api: FeatureFlagApi by lazy {
        BackendStub.start()
        Retrofit.Builder()
            .baseUrl(System.getProperty("valranor.flags.baseUrl", "http://10.0.2.2:4001/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FeatureFlagApi::class.java)
    }

    @Test
    fun everyServedFlagNamesAFeatureFlagAndValuesFollowTheMarket() = runBlocking {
        // Flags are keyed by id; if an id appeared twice, associate would keep the last value.
        val uk = api.getFeatureFlags("UK").associate { it.id to it.isEnabled }
        val us = api.getFeatureFlags("US").associate { it.id to it.isEnabled }
        val byName = FeatureFlag.entries.associateBy { it.flagName }
        // Only the UK response's ids are checked against the FeatureFlag names.
        assertTrue(uk.keys.all { it in byName })
        assertEquals(false, uk[FeatureFlag.MOBILE_ANDROID_US_LOYALTY.flagName])
        assertEquals(true, us[FeatureFlag.MOBILE_ANDROID_US_LOYALTY.flagName])
        assertEquals(false, uk[FeatureFlag.SHUTTER_CLICK_AND_COLLECT.flagName])
    }
}
