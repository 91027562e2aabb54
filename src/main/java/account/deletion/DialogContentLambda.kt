/*
 * Packs the arguments of a composable call into one Function2 object so it can be run later with a
 * Composer. The secondary constructor used sets the mode. The overload taking both labels before
 * both actions, plus a changed Int, gives mode 0. The overload that pairs each label with its
 * action gives mode 1. In mode 0 the six stored values go to TermsText; in mode 1 they become a
 * dialog body with a header row, an optional title and up to two option cards.
 */
package account.deletion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.subscription9.OptionCard
import app.theme.ColorPalette
import app.theme.ThemeLocals

// mode 0 recomposes TermsText, mode 1 draws the dialog body
class DialogContentLambda private constructor(
    val mode: Int,
    val title: String,
    val message: String,
    val firstLabel: String,
    val secondLabel: String,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
) : Function2<Composer, Int, Unit> {

    // the changed flags are not kept
    constructor(
        title: String,
        message: String,
        firstLabel: String,
        secondLabel: String,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        changed: Int,
    ) : this(0, title, message, firstLabel, secondLabel, firstAction, secondAction)

    /**
     * Here the parameters alternate label and action, which keeps this overload distinct from the
     * one above and selects mode 1.
     */
    constructor(
        title: String,
        message: String,
        firstLabel: String,
        firstAction: () -> Unit,
        secondLabel: String,
        secondAction: () -> Unit,
    ) : this(1, title, message, firstLabel, secondLabel, firstAction, secondAction)

    override operator fun invoke(composer: Composer, changed: Int) {
        when (this.mode) {
            0 -> {
                // Values are passed by position, not by meaning: message becomes firstTitle,
                // firstLabel becomes firstText, secondLabel becomes firstCheckboxLabel, and the
                // two actions fill the checkbox text slots. The incoming changed value is not
                // forwarded; a fixed 1 is passed through updateChangedFlags instead.
                TermsText(
                    title = this.title,
                    firstTitle = this.message,
                    firstText = this.firstLabel,
                    firstCheckboxLabel = this.secondLabel,
                    firstCheckboxText = this.firstAction,
                    secondCheckboxText = this.secondAction,
                    composer = composer,
                    changed = updateChangedFlags(1),
                )
            }

            else -> {
                Column(
                    modifier = Modifier.background(ColorPalette.chalk, RectangleShape)
                ) {

                    Row(
                        modifier = Modifier.background(ColorPalette.chalk, RectangleShape)
                            .padding(horizontal = 16.dp)
                    ) {
                        // Color.Unspecified leaves the painter's own colours untinted, and the
                        // null content description gives the icon no accessibility label.
                        Icon(
                            painterResource(2131231084),
                            null,
                            Modifier.padding(top = 2.dp),
                            Color.Unspecified
                        )

                        Spacer(modifier = Modifier.width(12.dp))
                        // The message, not the title, is the heading here, drawn in moss with the
                        // title style.
                        Text(
                            text = message,
                            color = ColorPalette.moss,
                            style = ThemeLocals.typography.current.titleStyle,
                        )
                    }
                    // An empty title drops both the 8 dp spacer and the text, so no gap is left
                    // under the header.
                    if (title.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = title,
                            modifier = Modifier.background(ColorPalette.chalk, RectangleShape)
                                .padding(horizontal = 16.dp),
                            style = ThemeLocals.typography.current.bodyStyle,
                        )
                    }
                    // SpaceBetween pushes the first card to the start and the second to the end;
                    // the 12 dp spacer between them stays even when a card is missing.
                    Row(
                        modifier = Modifier.background(ColorPalette.chalk, RectangleShape).fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An empty label hides that card. The click lambda calls the stored action
                        // each time the card is tapped.
                        if (firstLabel.isNotEmpty()) {
                            OptionCard(
                                text = firstLabel,
                                onClick = { firstAction() }
                            )
                        }
                        Spacer(modifier = Modifier.width(12.dp))
                        if (secondLabel.isNotEmpty()) {
                            OptionCard(
                                text = secondLabel,
                                onClick = { secondAction() }
                            )
                        }
                    }
                }
            }
        }
    }
}
