package signup

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Whether silent network authentication can't run on this device now: the carrier checks the
 * number only over its own mobile network, so without a cellular connection the texted code is used.
 */
class SnaRestriction(private val context: Context) {
    val isRestricted: Boolean
        get() {
            // A missing connectivity service counts as restricted, so the texted code is used.
            val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return true
            // Having no active network, or none whose capabilities are known, also counts as
            // restricted.
            val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return true
            // The active network itself must be cellular; a device on Wi-Fi alone is restricted.
            return !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
}

/** Whether a texted code is being asked for; the network authentication's late answers are then dropped. */
class PhoneCodeRequest {
    /**
     * This is volatile so that a write from one thread is seen by the next read on another thread.
     */
    @Volatile
    var isPending: Boolean = false
}

/** The receiver of a texted code, read by the device for the code screen; stopped when the flow fails. */
class OtpState {
    var receiver: BroadcastReceiver? = null

    fun stopOtpReceiver(activity: Activity) {
        // Only a receiver set here is unregistered. Clearing the field makes a second call do
        // nothing.
        receiver?.let { activity.unregisterReceiver(it) }
        receiver = null
    }
}
