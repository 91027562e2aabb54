package connectivity

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Watches the network App registers it for and tells whether the app is online. */
class AppLifecycleObserver(val application: Application) {

    lateinit var connectivityManager: ConnectivityManager

    private val online = MutableStateFlow(false)
    val isOnline: StateFlow<Boolean> = online

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            online.value = true
        }

        override fun onLost(network: Network) {
            online.value = false
        }
    }
}
