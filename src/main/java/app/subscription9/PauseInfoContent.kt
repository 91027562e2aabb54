/*
 * Draws a pause information banner, or delegates to PauseInformationBanner, picked by the
 * constructor used. The two-argument constructor sets mode 0 and the flags constructor sets mode
 * 1. In mode 0, a pearl-background row holds a steel icon, a 10 dp gap and a column. That column
 * holds a title, looked up by passing a StringResource key to functionField, above the body text
 * stringField. Only the title is exposed to accessibility, because the icon has no description and
 * the body's semantics are cleared.
 */
package app.subscription9

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.pause.PauseInformationBanner
import app.theme.ColorPalette
import app.theme.ThemeLocals
import app.translations.StringResource

/**
 * Pause information banner with an icon, a translated title and the given body text,
 * or a re-invocation of [PauseInformationBanner] when created with the restart constructor.
 */
class PauseInfoContent private constructor(
    private val stringField: String,
    private val functionField: (StringResource) -> String,
    private val zeroField: Int
) : @Composable () -> Unit {

    constructor(stringField: String, functionField: (StringResource) -> String) :
        this(stringField, functionField, 0)

    /** Restart variant; [flags] is not used. */
    constructor(flags: Int, stringField: String, functionField: (StringResource) -> String) :
        this(stringField, functionField, 1)

    @Composable
    override fun invoke() {
        // Any value other than 0 takes the delegating branch.
        when (zeroField) {
            0 -> {
                Row(
                    modifier = Modifier.background(ColorPalette.pearl, RectangleShape),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The 2 dp top padding moves the icon down relative to the title, since the
                    // row aligns its children to the top.
                    Icon(
                        painter = painterResource(2131231001),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 2.dp),
                        tint = ColorPalette.steel
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Column {
                        // functionField performs the translation; whatever string it returns is
                        // shown unchanged.
                        val title = functionField.invoke(StringResource.mobile_subscription_manage_pause_pause_information_title)
                        Text(
                            text = title,
                            color = ColorPalette.navy,
                            style = ThemeLocals.LocalTypography.current.subtitle2Bold
                        )
                        // A 4 dp gap separates the title from the body.
                        Spacer(modifier = Modifier.height(4.dp))
                        val text = stringField
                        val bodyTextStyle = ThemeLocals.LocalTypography.current.subtitle1
                        val bodyColor = ThemeLocals.LocalColors.current.gray700
                        // An empty clearAndSetSemantics block removes the body's own semantics,
                        // including its text, so screen readers skip it while it stays visible.
                        val body = Modifier.clearAndSetSemantics { }
                        Text(
                            text = text,
                            modifier = body,
                            color = bodyColor,
                            style = bodyTextStyle
                        )
                    }
                }
            }
            else -> {
                // Only the body text and the translation function are forwarded; the mode value is
                // not.
                PauseInformationBanner(stringField, functionField)
            }
        }
    }
}
