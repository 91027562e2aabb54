package repository

import analytics.AnalyticsProvider
import app.navigation.DeepLinkHandler
import app.navigation.Navigator
import app.navigation3.CardActionHolder
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import featureflags.FeatureFlagStore

/** The app-wide services MainActivity hands to its composition (MainApp). */
class AppRepository(
    val navigator: Navigator,
    val cardActionHolder: CardActionHolder,
    val deepLinkHandler: DeepLinkHandler,
    val sessionToken: AutocompleteSessionToken,
    val featureFlagStore: FeatureFlagStore,
    val analyticsProvider: AnalyticsProvider,
)
