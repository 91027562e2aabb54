/*
 * Defines Context extension properties that each open a Preferences DataStore under its own file
 * name, so each set of keys lives in a separate file. The top-level delegates keep one store
 * instance per file for the whole process.
 */
package app.settings.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore("pret_data_store")
val Context.surviveLogoutDataStore: DataStore<Preferences> by preferencesDataStore("pret_data_store_logout")
val Context.snaVerifyDataStore: DataStore<Preferences> by preferencesDataStore("pret_data_store_sna_verify")
val Context.ketchDataStore: DataStore<Preferences> by preferencesDataStore("pret_data_store_ketch")
/**
 * dateStore uses its own file and is not the same store as dataStore above.
 */
val Context.dateStore: DataStore<Preferences> by preferencesDataStore("pret_date_store")
val Context.serverContentDataStore: DataStore<Preferences> by preferencesDataStore("pret_server_driven_content")
val Context.viewedSurveysStore: DataStore<Preferences> by preferencesDataStore("pret_viewed_surveys")
val Context.apiClientDataStore: DataStore<Preferences> by preferencesDataStore("pret_data_store_api_client")
