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
import kotlinx.coroutines.runBlocking

/**
 * The app's preference stores are process-wide and outlive a Robolectric test in this JVM (the
 * device's would be new after a reinstall): AndroidHostRunner empties them after each test.
 */
object HostState {
    @JvmStatic
    fun clearStores() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking {
            listOf(
                context.dataStore, context.surviveLogoutDataStore, context.snaVerifyDataStore, context.ketchDataStore,
                context.dateStore, context.serverContentDataStore, context.viewedSurveysStore, context.apiClientDataStore,
            ).forEach { store -> store.edit { it.clear() } }
        }
    }
}
