/*
 * When an advertising id is given, stores it in the experience launcher's state with the user id
 * and a new random UUID, then reads the lazy analytics provider; a null id does nothing.
 */
package app.main

import com.valranor.android.MainActivity

class DeviceIdSetup(
    private val activity: MainActivity,
    private val userId: String
) {
    suspend fun run(aaid: String?) {
        aaid?.let {
            // One UUID per call fills both device_id and Android_ID, so the two always match
            // within a map.
            val deviceId = java.util.UUID.randomUUID().toString()
            val map = mapOf(
                "AAID" to it,
                "Pret_id" to userId,
                "device_id" to deviceId,
                "Android_ID" to deviceId
            )
            activity.experienceLauncher.state = map
            // Reading the value makes sure the lazily created analytics provider exists
            activity.analyticsProvider.value
        }
    }
}
