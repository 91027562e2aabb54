package connectivity

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
// A plain Application: these parts don't need App's start-up.
@Config(application = Application::class)
class AppLifecycleObserverTest {

    @Test
    fun connectedWhileAnyWatchedNetworkIsAvailable() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val observer = AppLifecycleObserver(application)
        // Registered the way App.onCreate does it.
        observer.connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        observer.connectivityManager.registerNetworkCallback(request, observer.networkCallback)

        val callback = shadowOf(observer.connectivityManager).networkCallbacks.single()
        val wifi = ShadowNetwork.newInstance(1)
        val cellular = ShadowNetwork.newInstance(2)
        assertFalse(observer.isConnected.value)
        callback.onAvailable(wifi)
        callback.onAvailable(cellular)
        callback.onLost(wifi)
        assertTrue(observer.isConnected.value)
        callback.onLost(cellular)
        assertFalse(observer.isConnected.value)
        assertEquals(1, shadowOf(observer.connectivityManager).networkCallbacks.size)
    }
}
