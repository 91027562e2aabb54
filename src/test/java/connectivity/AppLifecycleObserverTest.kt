/*
 * Drives the network callback that App's start leaves on the system ConnectivityManager and reads
 * AppLifecycleObserver.isConnected after each event. The observer is taken from Koin's global
 * context, so the test needs App to have started Koin first. tearDown stops Koin again before the
 * next test.
 */
package connectivity

import androidx.test.core.app.ApplicationProvider
import com.valranor.android.AndroidHostRunner
import com.valranor.android.App
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import stubs.backend.BackendStub

/** Job 59: the connectivity watch App registers at start. */
@RunWith(AndroidHostRunner::class)
class AppLifecycleObserverTest {

    @After
    fun tearDown() {
        // Koin refuses a second start while one is running, so each test's App start needs the
        // context stopped here.
        stopKoin()
    }

    @Test
    fun connectedWhileAnyWatchedNetworkIsAvailable() {
        // Asking for the application context is what creates App and runs its start under this
        // runner.
        ApplicationProvider.getApplicationContext<App>()
        val observer = GlobalContext.get().get<AppLifecycleObserver>()
        // App registered one callback for internet-capable mobile and Wi-Fi networks.
        val callback = shadowOf(observer.connectivityManager).networkCallbacks.single()
        val wifi = ShadowNetwork.newInstance(1)
        val cellular = ShadowNetwork.newInstance(2)

        assertFalse(observer.isConnected.value)
        callback.onAvailable(wifi)
        callback.onAvailable(cellular)
        // Losing Wi-Fi while the cellular network is still up must leave isConnected true, so the
        // state cannot simply follow the last event.
        callback.onLost(wifi)
        assertTrue(observer.isConnected.value)
        callback.onLost(cellular)
        assertFalse(observer.isConnected.value)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            BackendStub.start()
        }
    }
}
