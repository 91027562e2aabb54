/*
 * Runs the home screen's startup work in a fixed order. It stores the locale in state, reports the
 * screen view, and adds or removes four information-section screens according to their flags.
 * Last, it combines five flows whose latest values build the home card. The collect on the
 * combined flow only returns once every source flow completes, so it must come last, and run stays
 * suspended while those flows are active.
 */
package app.home3

import account.deletion.MarketingPreferenceScreen
import account.deletion.NotificationPreferenceScreen
import account.deletion.OrderHistoryScreen
import account.deletion.PrivacySettingsScreen
import account.deletion.InformationSection
import account.deletion.addScreen
import account.deletion.removeScreen
import account.AccountScreenViewed as HomeScreenViewed
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/** Applies the saved locale, shows or hides the flag-gated screens and then collects the home flows. */
class StartupSetupTask(private val viewModel: HomeViewModel) {
    suspend fun run() {
        with(viewModel) {
            // The same flags object serves both the one-off checks below and the two flags
            // observed inside the combined flow.
            val flags = featureFlags

                val marketConfig = configProvider.source.fetchLocale()
                // A null locale falls back to "en-GB". It is written before any flow collection
                // starts.
                state.update { it.copy(locale = marketConfig ?: "en-GB") }

                eventSink.accept(HomeScreenViewed)
                // Each flag is read once with false as its default, so later flag changes do not
                // add or remove these screens. Every flag either adds its screen or removes it, so
                // the list matches the current flags on each run.
                if (flags.isFlagEnabled(FeatureFlag.MOBILE_ENABLE_ORDER_HISTORY, false)) {
                    addScreen(InformationSection.SECTION, OrderHistoryScreen.INSTANCE)
                } else {
                    removeScreen(InformationSection.SECTION, OrderHistoryScreen.INSTANCE)
                }

                if (flags.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_USER_CONSENTS, false)) {
                    addScreen(InformationSection.SECTION, PrivacySettingsScreen.INSTANCE)
                } else {
                    removeScreen(InformationSection.SECTION, PrivacySettingsScreen.INSTANCE)
                }

                // PushOptInTask observes this same flag continuously. Here it is read only once,
                // to decide whether the notification preference screen is listed.
                if (flags.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_OPT_IN_PUSH_NOTIFICATION, false)) {
                    addScreen(InformationSection.SECTION, NotificationPreferenceScreen.INSTANCE)
                } else {
                    removeScreen(InformationSection.SECTION, NotificationPreferenceScreen.INSTANCE)
                }

                if (flags.isFlagEnabled(FeatureFlag.MOBILE_MARKETING_PREFERENCES, false)) {
                    addScreen(InformationSection.SECTION, MarketingPreferenceScreen.INSTANCE)
                } else {
                    removeScreen(InformationSection.SECTION, MarketingPreferenceScreen.INSTANCE)
                }

                // combine only emits once every flow has emitted, but each onEach side effect runs
                // on its own emissions; the values build the subscription section (HomeCardBuilder).
                combine(
                    userRepository.store.subscriptionFlow().onEach { setDefaultName(it) },
                    ReloadCollector(viewModel).onEach { config -> state.update { it.copy(marketConfiguration = config) } },
                    flags.observeFlag(FeatureFlag.SHUTTER_ACCOUNT_MANAGEMENT)
                        .onEach { state.value = state.value.copy(isAccountShuttered = it) },
                    flags.observeFlag(FeatureFlag.COFFEE_SUB_PRICE_CHANGE_NOTIFICATION)
                        .onEach { state.value = state.value.copy(isCSPriceChanged = it) },
                    SyncCollector(viewModel).onEach { updateRewardState() },
                ) { subscription, marketConfig, isAccountShuttered, isCSPriceChanged, homeCard ->
                    HomeCardBuilder(viewModel).build(subscription as? Subscription, marketConfig, isAccountShuttered, isCSPriceChanged, homeCard)
                }.collect()
        }
    }
}
