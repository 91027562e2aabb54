package analytics

import R.FirebaseTracker
import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import app.analytics.AnalyticsEventHandler
import app.filter.FilterPair
import app.flags2.ConfigFlagListener
import app.session3.EventRouter
import app.telemetry.LoggingManager
import app.telemetry2.AdjustTracker
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dependencies.BaseDependencies
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The analytics listeners and event handlers, as the definition factories register them:
 * FirebaseCrashlytics (app/di12/DefinitionFactory kind 4), the composite with its three listeners
 * in order (app/modules/DefinitionFactory kind 23), the screen callbacks "account",
 * "delete_account" and "marketing_prefs" (AnalyticsEventHandler kinds 0, 1 and 2, KoinModules)
 * and the app-event handler under "main" (app/di12/DefinitionFactory kind 6); Datadog's manager,
 * which MainActivity's DatadogInitializer starts when the MOBILE_ENABLE_DATADOG flag turns on;
 * Play's review manager (app/di/modules/ModuleDefinition kind 14) and the app's review flow over it
 * (app/di5/ServiceDefinition kind 7); the pretID user property's sources (app/di12/DefinitionFactory
 * kind 3) and the subscription analytics over them.
 */
val analyticsModule = module {
    single {
        FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
    }
    single { CompositeAnalyticsListener(FirebaseTracker(get()), AdjustTracker(), ConfigFlagListener()) }
    single<EventCallback>(named("account")) { AnalyticsEventHandler(get<CompositeAnalyticsListener>(), 0) }
    single<EventCallback>(named("delete_account")) { AnalyticsEventHandler(get<CompositeAnalyticsListener>(), 1) }
    single<EventCallback>(named("marketing_prefs")) { AnalyticsEventHandler(get<CompositeAnalyticsListener>(), 2) }
    single<EventCallback>(named("main")) { AnalyticsEventHandler(lazy { get<CompositeAnalyticsListener>() }, 9) }
    single { LoggingManager(androidContext()) }
    single<ReviewManager> { ReviewManagerFactory.create(androidContext()) }
    single { EventRouter(get()) }
    single { BaseDependencies(get(), get()) }
    factory { SubscriptionFetcher(get<CompositeAnalyticsListener>(), get<BaseDependencies>()) }
    factory { FilterPair(get<BaseDependencies>(), get<CompositeAnalyticsListener>()) }
}
