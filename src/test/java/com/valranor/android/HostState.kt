package com.valranor.android

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.settings.store.apiClientDataStore
import app.settings.store.dataStore
import app.settings.store.dateStore
import app.settings.store.ketchDataStore
import app.settings.store.serverContentDataStore
import app.settings.store.snaVerifyDataStore
import app.settings.store.surviveLogoutDataStore
import app.settings.store.viewedSurveysStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.robolectric.shadows.ShadowLooper

/**
 * The app's preference stores are process-wide and outlive a Robolectric test in this JVM (the
 * device's would be new after a reinstall): AndroidHostRunner empties them after each test.
 * An edit started on the main thread runs its transform there and holds the store until it ends,
 * so the main looper keeps running while the stores are emptied.
 */
object HostState {
    @JvmStatic
    fun clearStores() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Runs off the main thread so this thread can keep pumping the main looper; blocking it
        // would stall edits whose transform runs there.
        val clearing = GlobalScope.launch(Dispatchers.IO) {
            // Every app store has to be listed here; one left out carries its data into the next
            // test.
            listOf(
                context.dataStore, context.surviveLogoutDataStore, context.snaVerifyDataStore, context.ketchDataStore,
                context.dateStore, context.serverContentDataStore, context.viewedSurveysStore, context.apiClientDataStore,
            ).forEach { store -> store.edit { it.clear() } }
        }
        // Sixty seconds covers all eight stores being cleared one after another.
        val deadline = System.currentTimeMillis() + 60_000
        while (!clearing.isCompleted) {
            // a store whose write never finishes fails the test rather than hanging the suite
            check(System.currentTimeMillis() < deadline) { "a DataStore write never finished" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
