// Stand-in for the Google Places SDK entry point (the SDK is not served): only what the app calls.
// Place look-ups are answered from the back-end stand-in's shops (see PlacesClient).
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /**
     * This works whether or not initialize has run, unlike the SDK, which throws when Places is
     * not initialized.
     */
    @JvmStatic
    fun createClient(context: Context): PlacesClient = PlacesClient.ShopsPlacesClient()
}
