/*
 * Shows a plan selector block on a grey background: a title, then the selector's content. Content
 * without HTML tags is shown as plain text. Content with tags is shown as clickable rich text, and
 * each tap is sent to the view model together with the tapped character offset.
 */
package app.ui.lambdas

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.telvadex.TelvaDexViewModel
import app.common.toTextValue
import app.theme.LocalAppColors as LocalColors
import app.theme.LocalAppTypography as LocalTypography
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector

/**
 * Composable function to display a coffee subscription plan selector.
 *
 * @param modifier Not applied; the column builds its own modifier.
 * @param selector The coffee subscription plan selector data.
 * @param viewModel The view model for the coffee subscription.
 */
@Composable
public fun CsPlanSelector(
    modifier: Modifier,
    selector: NativeAppCsPlanSelector,
    viewModel: TelvaDexViewModel
) {
    // The 16dp padding plus the 24dp top spacer puts the title 40dp below the top edge of the grey
    // background.
    Column(
        modifier = Modifier.background(
            color = LocalColors.current.gray100,
            shape = RectangleShape
        ).padding(all = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier.height(height = 24.dp)
        )
        Text(
            text = selector.title,
            modifier = Modifier.fillMaxWidth(),
            style = LocalTypography.current.headline2bold
        )
        Spacer(
            modifier = Modifier.height(height = 16.dp)
        )
        // Content containing HTML tags is rendered as clickable rich text
        if (Regex(pattern = "<.*?>").containsMatchIn(input = selector.content)) {
            // The tag pattern is non-greedy. "Save <b>20%</b>" takes this branch, while "3 < 5"
            // has no closing bracket and does not. The HTML is parsed and turned into an
            // AnnotatedString through toTextValue.
            val annotatedString: AnnotatedString =
                Html.fromHtml(selector.content, 63).toTextValue()
            // onClick receives the offset of the tapped character. The same annotatedString is
            // passed to the view model along with it.
            ClickableText(
                text = annotatedString,
                modifier = Modifier.fillMaxWidth(),
                style = LocalTypography.current.bodyText,
                onClick = ({ it: Int -> viewModel.onLeanMoreAboutPlansClick(annotatedString, it) })
            )
        } else {
            // Content without tags is shown as ordinary text, with no click handling.
            Text(
                text = selector.content,
                modifier = Modifier.fillMaxWidth(),
                style = LocalTypography.current.bodyText
            )
        }
        // Leaves 32dp below the content, inside the grey background.
        Spacer(
            modifier = Modifier.height(height = 32.dp)
        )
    }
}
