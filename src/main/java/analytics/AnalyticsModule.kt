package analytics

import analytics.event.CompositeAnalyticsListener
import app.filter.FilterPair
import app.telemetry.LoggingManager
import dependencies.BaseDependencies
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The analytics listeners, as the definition factories register them (the composite with its
 * three listeners in order comes from app/modules2/FeatureModule; FirebaseCrashlytics and the
 * event callbacks "account", "delete_account", "marketing_prefs" and "main" come from KoinModules
 * kinds 9 and 16 in networkModule); Datadog's manager,
 * which MainActivity's DatadogInitializer starts when the MOBILE_ENABLE_DATADOG flag turns on;
 * the subscription analytics over the pretID user property's sources (BaseDependencies:
 * app/di12/DefinitionFactory kind 3, registered by KoinModules kind 9). Play's review manager and
 * the app's review flow over it come from KoinModules kind 18 (app/di/modules/ModuleDefinition 14,
 * app/di5/ServiceDefinition 7).
 */
val analyticsModule = module {
    // One LoggingManager for the whole app, built from the application context so it outlives any
    // single screen.
    single { LoggingManager(androidContext()) }
    // Factory, so each injection gets a new instance; the listener comes first here, but second
    // for FilterPair below.
    factory { SubscriptionFetcher(get<CompositeAnalyticsListener>(), get<BaseDependencies>()) }
    factory { FilterPair(get<BaseDependencies>(), get<CompositeAnalyticsListener>()) }
}
