/*
 * Renders a titled list of web links: an optional heading, a divider, then one row per link. Each
 * row is followed by its own divider and reports its Link to the view model when selected.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.telvadex.TelvaDexViewModel
import app.subscription9.WebLinkRowWithText
import app.theme.LocalAppColors as LocalColors
import app.theme.LocalAppTypography as LocalTypography
import com.valranor.android.shared.api.domain.home.data.model.Link
import com.valranor.android.shared.api.domain.home.data.model.NativeAppMoreInfoLinks

/**
 * Composable function to display a collection of more info links.
 *
 * @param links The native app more info links to be displayed.
 * @param modifier The modifier applied to the column.
 * @param viewModel The view model for the coffee subscription.
 */
@Composable
public fun MoreInfoLinks(
    links: NativeAppMoreInfoLinks,
    modifier: Modifier,
    viewModel: TelvaDexViewModel
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is optional; when it is null the column starts with the spacer.
        val title = links.title
        if (title != null) {
            Text(
                text = title,
                style = LocalTypography.current.headline3Bold
            )
        }
        // Takes its height from a dimension resource rather than a fixed dp value.
        Spacer(
            modifier = Modifier.height(
                height = dimensionResource(
                    id = 2131166132
                )
            )
        )
        Divider(
            color = LocalColors.current.gray100,
            thickness = 1.dp
        )
        Spacer(
            modifier = Modifier.height(height = 8.dp)
        )
        // A null list shows only the heading, the spacers and the first divider, which is also
        // what an empty list shows.
        val linkList = links.links
        if (linkList != null) {
            for (element: Link in linkList) {
                // Each lambda captures its own element, so selecting a row passes that row's Link.
                // A null icon or icon url falls back to an empty string through orEmpty.
                WebLinkRowWithText(
                    iconUrl = element.icon?.url.orEmpty(),
                    text = element.label,
                    onSelect = ({ viewModel.onMoreInfoLinkClick(element) })
                )
                // Drawn after every row, so three links give three dividers below the top one.
                Divider(
                    color = LocalColors.current.gray100,
                    thickness = 1.dp
                )
            }
        }
    }
}
