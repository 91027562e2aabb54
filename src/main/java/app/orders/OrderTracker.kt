package app.orders

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat

/**
 * The device's current location for the shop list and the directions to a shop (app/di2/AppDefinitions
 * 17 builds it over the location client, which is not served here: the platform's last known
 * location answers). Without a location permission, or with no fix yet, there is none.
 */
class OrderTracker(private val context: Context) {

    suspend fun getCurrentLocation(): Location? {
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Either fine or coarse permission is enough. With neither granted the result is null
        // rather than an exception.
        if (permissions.none { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) return null
        val locationManager = context.getSystemService(LocationManager::class.java) ?: return null
        // Reads every enabled provider's last fix and keeps the newest by time. The result is null
        // when no provider has a fix yet.
        return locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }
}
