package app.subscription9

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalPretColors
import app.theme.LocalPretTypography
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

/**
 * Draws the subscription status as bordered, padded text. Its string and colour depend on the
 * status view type; a null status reads and colours as Active.
 */
@Composable
fun SubscriptionStatusLabel(modifier: Modifier = Modifier, status: Subscription.Status?) {
    val colors = LocalPretColors.current
    // Used as an expression, this when must cover every ViewType and null, so a new view type will
    // not compile until it is mapped here.
    val (text, color) = when (status?.viewType) {
        // These are string resource ids written as literals, and each must name the label for its
        // status.
        null, Subscription.ViewType.Active -> 2131952919 to colors.successGreen
        Subscription.ViewType.Paused -> 2131952922 to colors.warningYellow
        Subscription.ViewType.Cancelled -> 2131952920 to colors.errorRed
    }
    // Border and text take the same colour, so the two always match.
    Text(
        stringResource(text),
        modifier.border(1.dp, color).padding(start = 12.dp, top = 2.dp, end = 12.dp, bottom = 4.dp),
        textAlign = TextAlign.End,
        style = LocalPretTypography.current.subtitle2.copy(color = color)
    )
}
