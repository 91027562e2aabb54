package analytics

import R.FirebaseTracker
import analytics.event.CompositeAnalyticsListener
import app.filter.FilterPair
import app.flags2.ConfigFlagListener
import app.session3.EventRouter
import app.telemetry.LoggingManager
import app.telemetry2.AdjustTracker
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dependencies.BaseDependencies
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The analytics listeners, as the definition factories register them: the composite with its
 * three listeners in order (app/modules/DefinitionFactory kind 23; FirebaseCrashlytics and the
 * event callbacks "account", "delete_account", "marketing_prefs" and "main" come from KoinModules
 * kinds 9 and 16 in networkModule); Datadog's manager,
 * which MainActivity's DatadogInitializer starts when the MOBILE_ENABLE_DATADOG flag turns on;
 * Play's review manager (app/di/modules/ModuleDefinition kind 14) and the app's review flow over it
 * (app/di5/ServiceDefinition kind 7); the pretID user property's sources (app/di12/DefinitionFactory
 * kind 3) and the subscription analytics over them.
 */
val analyticsModule = module {
    single { CompositeAnalyticsListener(FirebaseTracker(get()), AdjustTracker(), ConfigFlagListener()) }
    single { LoggingManager(androidContext()) }
    single<ReviewManager> { ReviewManagerFactory.create(androidContext()) }
    single { EventRouter(get()) }
    single { BaseDependencies(get(), get()) }
    factory { SubscriptionFetcher(get<CompositeAnalyticsListener>(), get<BaseDependencies>()) }
    factory { FilterPair(get<BaseDependencies>(), get<CompositeAnalyticsListener>()) }
}
