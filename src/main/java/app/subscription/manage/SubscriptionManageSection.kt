/*
 * Shows one row pairing a manage-info label with the subscription's status text, merged into a
 * single accessibility node. The caller supplies text lookup through fetchText, so the label
 * follows whatever source that function reads.
 */
package app.subscription.manage

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.subscription9.SubscriptionStatusLabel
import app.theme.ThemeLocals
import app.translations.StringResource
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

internal object SubscriptionManageSection {
    @Composable
    fun showManageInfo(status: Subscription.Status?, fetchText: (StringResource) -> String) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = G.k.g, modifier = Modifier.semantics(mergeDescendants = true, properties = remember { SwitchLambda(2) })) {
            // Falls back to the bundled string when no translation is available
            val label = fetchText(StringResource.mobile_subscription_manage_info_label).ifEmpty { stringResource(2131952696) }
            val style = ThemeLocals.localTypography.current.subtitle1
            // Weight 1 with fill takes all width the status text leaves, pushing the status to the
            // row's end.
            Text(text = label, modifier = Modifier.weight(1.0f, fill = true), style = style)
            // A null status is passed straight through to statusText.
            SubscriptionStatusLabel.statusText(status = status)
        }
    }
}
