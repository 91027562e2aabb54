package account.deletion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewModelScope
import app.home3.PushOptInTask
import kotlinx.coroutines.launch
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import app.home3.HomeViewModel
import app.navigation.Navigator
import app.navigation3.CardActionHolder
import app.translations.StringResource
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import app.viewstate.AccountViewState
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update
import org.koin.androidx.compose.koinViewModel

/**
 * The account tab (AccountScreenDestination): [HomeViewModel]'s sections and their entries. A tap
 * on an entry opens its destination, a help link its page in the web view, the privacy settings
 * entry the consent centre ([onProcessCS]).
 */
@Composable
fun AccountScreen(
    navigator: Navigator,
    externalNavigator: CardActionHolder?,
    onProcessCS: () -> Unit,
    modifier: Modifier,
    viewModel: HomeViewModel = koinViewModel(),
) {
    val state by viewModel.stateFlow.collectAsState()
    // On the screen's creation the push opt-in flag is followed (ScreenLifecycleObserver mode 0).
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) { viewModel.viewModelScope.launch { PushOptInTask(viewModel).run() } }
    SettingsContent(
        modifier = modifier,
        dynamicText = viewModel::getString,
        state = state,
        items = state.screens,
        hideSuperUserOptions = false,
    ) { item -> viewModel.onItemClicked(item, navigator, onProcessCS) }
}

/** Shows [screen] in [section] (an entry behind a feature flag) unless it is there already. */
fun HomeViewModel.addScreen(section: AccountSection, screen: ScreenInfo) {
    @Suppress("UNCHECKED_CAST")
    val items = section.items as ArrayList<Any?>
    if (screen !in items) items.add(screen)
    state.update { it.copy(screens = featuredCards.toList()) }
}

/** Hides [screen] from [section]. */
fun HomeViewModel.removeScreen(section: AccountSection, screen: ScreenInfo) {
    section.items.remove(screen)
    state.update { it.copy(screens = featuredCards.toList()) }
}

/** What a tap on an account entry does (the branches of SubscriptionItemClickHandler's variant 0). */
internal fun HomeViewModel.onItemClicked(item: Any?, navigator: Navigator, onPrivacySettingsClick: () -> Unit) {
    val state = stateFlow.value
    when (item) {
        is PrivacySettingsScreen -> {
            onPrivacySettingsClick()
            showToast("Privacy Settings")
        }
        is AccountDestination -> {
            navigator.navigate(item.destination)
            showToast(when (item) {
                is BillingHistoryScreen -> "Billing History"
                is OrderHistoryScreen -> "Order History"
                is AccountDetailsScreen -> "Personal details"
                else -> item.route
            })
        }
        is AccountLinkScreen -> {
            val url = when (item) {
                is AllergenGuideScreen -> getString(StringResource.mobile_urls_allergens)
                is ContactUsScreen -> getString(StringResource.mobile_urls_contact_us)
                is FaqsScreen -> getString(StringResource.mobile_urls_faq)
                is PrivacyPolicyScreen -> if (!state.isEmployee) getString(StringResource.mobile_urls_privacy_policy)
                    else getString(StringResource.mobile_urls_employee_privacy_policy)
                else -> if (state.isEmployee && featureFlags.isFlagEnabled(FeatureFlag.CLUB_PRET_EMPLOYEE, false)) getString(StringResource.mobile_urls_employee_terms_and_conditions)
                    else getString(StringResource.mobile_urls_terms_and_conditions)
            }
            navigator.navigate(NavigatorDestination.WebViewScreenDestination(url, 2131951971))
            // The link's label is picked by the resolved URL, in this order (SubscriptionItemClickHandler's
            // WebLinkItem branch): an allergen URL is reported on its own as well.
            if (url.contains("allergen")) showToast("Allergen guide")
            if (url.contains("legal") || url.contains("us-legal")) showToast("Terms & Conditions")
            else if (url.contains("faqs")) showToast("FAQs")
            else if (url.contains("privacy")) showToast("Privacy policy")
            else if (url.contains("talk-to-pret") || url.contains("talk")) showToast("Contact us")
        }
        is Subscription, null -> {
            // An existing subscription opens its details, as its link does (MainViewModel); none, the plan choice.
            navigator.navigate(if (item != null) NavigatorDestination.SubscriptionDetailsDestination else NavigatorDestination.YourSubscriptionDestination())
            showToast("Your subscription")
        }
        // the push notification banner
        is AccountViewState -> navigator.navigate(NavigatorDestination.NotificationPreferenceDestination)
    }
}
