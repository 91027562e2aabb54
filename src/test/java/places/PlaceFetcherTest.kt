/*
 * Calls PlaceFetcher.fetchPlaceDetails with a known and an unknown place id, using a Places client
 * built on a plain Application. It checks which result type comes back. A known id yields a
 * PlaceResult carrying a name and coordinates. An unknown id yields the FetchFailed object rather
 * than an exception escaping runBlocking.
 */
package places

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import places.result.FetchFailed
import places.result.PlaceResult

/** The shop search's place look-up (job 35) through PlaceFetcher and the places stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class PlaceFetcherTest {
    private val fetcher = PlaceFetcher(
        Places.createClient(ApplicationProvider.getApplicationContext()),
        AutocompleteSessionToken.newInstance()
    )

    @Test
    fun aPlacePickedInTheSearchGivesItsNameAndCoordinates() = runBlocking {
        val result = fetcher.fetchPlaceDetails("shop-uk-001") as PlaceResult

        assertEquals("Strand", result.locationName)
        // Coordinates are doubles, so each is compared within 1e-6 rather than exactly.
        assertEquals(51.5101, result.geoLocation.latitude, 1e-6)
        assertEquals(-0.123, result.geoLocation.longitude, 1e-6)
    }

    @Test
    fun anUnknownPlaceIsReportedAsAFailedFetchInsteadOfThrowing() = runBlocking {
        assertEquals(FetchFailed, fetcher.fetchPlaceDetails("nowhere at all"))
    }
}
