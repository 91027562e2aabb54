/*
 * Tracks network availability through the callback it exposes. Each available network joins a set
 * and each lost one leaves it, and the connected flow mirrors whether the set is non-empty. Both
 * callbacks lock the same set.
 */
package connectivity

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Watches the internet-capable networks App registers [networkCallback] for; [isConnected] is true
 * while at least one of them is available.
 */
class AppLifecycleObserver(val application: Application) {

    lateinit var connectivityManager: ConnectivityManager

    /**
     * A set of networks rather than a count: a repeated onAvailable for one network adds nothing.
     */
    private val availableNetworks = LinkedHashSet<Network>()
    private val connected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = connected.asStateFlow()

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            synchronized(availableNetworks) {
                availableNetworks.add(network)
                connected.value = true
            }
        }

        override fun onLost(network: Network) {
            synchronized(availableNetworks) {
                availableNetworks.remove(network)
                // With networks A and B up, losing A leaves B in the set, so the flow stays true;
                // it turns false only when the set is empty.
                connected.value = availableNetworks.isNotEmpty()
            }
        }
    }
}
