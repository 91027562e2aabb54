/*
 * Shows the push reminder sheet with its localised texts and two actions that report through
 * HomeViewModel. Turn on calls onSoftAskShown, then on Android 13 (TIRAMISU) and later launches
 * the system POST_NOTIFICATIONS request. The launcher callback turns that request's result into
 * AUTHORISED or DENIED. On older versions it reports AUTHORISED at once.
 */
package app.home.cards2

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.home5.HomeViewModel
import app.market2.AppPushState
import app.translations.StringResource

/**
 * Home's push soft ask (app/screens/SheetContentLambda branch 1): the reminder's title and body,
 * what the notifications bring, then "Turn on", which asks for the system permission, and "Not
 * now". Either answer records the soft ask as shown, so it shows once.
 */
@Composable
fun PushSoftAskSheet(viewModel: HomeViewModel, modifier: Modifier = Modifier) {
    fun text(key: StringResource) = viewModel.cardVisibilityPolicy.getLocalisedText(key)
    // The launcher has to be registered during composition, not inside the click handler. Its
    // callback maps the grant result straight to a push state.
    val askPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.handlePushState(if (granted) AppPushState.AUTHORISED else AppPushState.DENIED)
    }
    Surface(modifier.fillMaxWidth().testTag("MODEL_SOFT_ASK_VIEW"), elevation = 8.dp) {
        Column(Modifier.padding(24.dp)) {
            Text(text(StringResource.mobile_push_notification_reminder_title), style = MaterialTheme.typography.h6)
            Text(text(StringResource.mobile_push_notification_reminder_body), Modifier.padding(top = 8.dp))
            // The three note strings are joined with single spaces into one paragraph, in the
            // order 0, 1, 2.
            Text(
                listOf(
                    StringResource.mobile_push_notification_reminder_note_0,
                    StringResource.mobile_push_notification_reminder_note_1,
                    StringResource.mobile_push_notification_reminder_note_2,
                ).joinToString(" ") { text(it) },
                Modifier.padding(top = 8.dp),
            )
            // onSoftAskShown is called before the permission request, so it runs even if the
            // system dialog is then dismissed.
            Button(
                onClick = {
                    viewModel.onSoftAskShown()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        askPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        // Below API 33 posting notifications needs no runtime grant, so the state
                        // is reported authorised without asking.
                        viewModel.handlePushState(AppPushState.AUTHORISED)
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            ) { Text(text(StringResource.mobile_push_notification_reminder_apply_title)) }
            // Declining reports no push state at all; only onSoftAskShown is called.
            TextButton(onClick = { viewModel.onSoftAskShown() }, modifier = Modifier.fillMaxWidth()) {
                Text(text(StringResource.mobile_push_notification_reminder_cancel_title))
            }
        }
    }
}
