/*
 * An immutable snapshot of the main screen, which MainViewModel changes by copying inside state
 * updates. isInitialised and hasPendingAction default to false, and every other field must be
 * passed when it is built.
 */
package app.main

import app.market2.AppPushState
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

data class MainViewState(
    val displayClickAndCollect: Boolean?,
    val legalUrl: String,
    val faqURL: String,
    val showedSoftAskPrompt: Boolean,
    val appPushState: AppPushState,
    val locale: String?,
    val isUserLoggedIn: Boolean,
    val disableCNCBottomNavRestore: Boolean,
    val csStatus: String,
    val subscription: Subscription?,
    val isEmployee: Boolean,
    val isInitialised: Boolean = false,
    val hasPendingAction: Boolean = false,
) {

}
