/*
 * Shows a consent prompt if needed, then hands the launch intent's data to the activity's
 * deep-link handler or, for https links, to its https handler. The consent step runs only when the
 * user-consents flag is on and no consent is stored. It asks the experience launcher for the
 * prompt every 1.5 seconds until the activity sets consentHandled. The consent loop and both link
 * branches increment the view model's launchCount, and the first check uses that count to return
 * at once.
 */
package app.main

import android.util.Log
import com.valranor.android.MainActivity
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import app.consent.ConsentMode
import kotlinx.coroutines.delay
import kotlin.collections.emptyList

class ConsentAndLinkHandler(
    private val activity: MainActivity
) {
    suspend fun run() {
        // A run that showed the prompt or handled a link has raised launchCount, so later runs
        // stop here; a run that did neither leaves it at 0 and allows another.
        if (activity.viewModel.launchCount >= 1) {
            return
        }
        val consentEnabled = activity.viewModel.flagStore
            .isFlagEnabled(FeatureFlag.MOBILE_ANDROID_USER_CONSENTS, false)

        // The consent prompt is repeated until the activity reports it handled, then links are processed
        if (consentEnabled && !activity.viewModel.consentRepo.repository.dataSource.hasStoredConsent()) {
            // consentHandled is read again on each pass, so the loop ends only when the activity
            // sets it; while another experience is showing, the prompt is skipped but the wait
            // still happens.
            while (!activity.consentHandled) {
                val launcher = activity.experienceLauncher
                val containerId = activity.consentContainerId
                if (launcher.isExperienceShowing) {
                    Log.d("e", "Not showing consent as an experience is already being shown")
                } else {
                    launcher.presenter()?.show(
                        launcher.accountId,
                        launcher.propertyId,
                        launcher.propertyName,
                        launcher.state,
                        ConsentMode.CONSENT,
                        emptyList(),
                        null,
                        launcher.listener,
                        containerId,
                        0
                    )
                }
                // Counted even when the prompt was skipped, so after one pass the early return
                // above stops later runs.
                activity.viewModel.launchCount++
                delay(1500L)
            }
        }

        // Deep-link data is checked first, and the return keeps it from also being handled as an
        // https link.
        if (MainActivity.hasDeepLinkData(activity.intent.data)) {
            activity.handleDeepLink(activity.intent)
            activity.viewModel.launchCount++
            return
        }

        // Lowercasing lets HTTPS and https both match; null intent data gives a null scheme and
        // nothing happens.
        val scheme = activity.intent.data?.scheme?.lowercase()
        if ("https" == scheme) {
            activity.handleHttpsIntent(activity.intent)
            activity.viewModel.launchCount++
        }
    }
}
