/*
 * Encodes NavigatorDestination values to JSON and decodes them back with kotlinx.serialization's
 * polymorphic serializer. Destinations with arguments must come back equal, and object
 * destinations must come back as the very same instance.
 */
package com.valranor.android.shared.navigation

import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class NavigatorDestinationSerializationTest {

    /**
     * Encoding and decoding both go through NavigatorDestination.serializer(), so the JSON carries
     * the subtype needed to pick the class again.
     */
    private fun roundTrip(destination: NavigatorDestination): NavigatorDestination =
        Json.decodeFromString(NavigatorDestination.serializer(), Json.encodeToString(NavigatorDestination.serializer(), destination))

    @Test
    fun destinationsWithArgumentsComeBackEqual() {
        // The nested SignIn payload and the Long argument test that nested values serialize too.
        val otp = NavigatorDestination.OTPVerificationDestination(
            signInBody = SignInBodyPayload.SignIn("alex@example.com", "secret", 42L),
            phoneNo = "+447700900123",
        )
        val landing = NavigatorDestination.LandingScreenDestination(
            CardObj(id = "card-cs", weight = 1, action = "DETAIL_PAGE", image = null, csPrice = listOf("£30"))
        )
        assertEquals(otp, roundTrip(otp))
        assertEquals(landing, roundTrip(landing))
        assertEquals(NavigatorDestination.ShopsDestination(true), roundTrip(NavigatorDestination.ShopsDestination(true)))
    }

    @Test
    fun objectDestinationsStayTheSingleInstance() {
        // assertSame, not assertEquals: decoding an object destination has to return the
        // singleton, not a new copy.
        assertSame(NavigatorDestination.SplashScreenDestination, roundTrip(NavigatorDestination.SplashScreenDestination))
        assertSame(NavigatorDestination.BagScreenDestination, roundTrip(NavigatorDestination.BagScreenDestination))
    }
}
