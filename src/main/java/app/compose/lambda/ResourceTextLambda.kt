/*
 * Picks a string resource from kind, resolves it through textProvider, and renders it either as
 * the order header via showOrderHeader or as white subtitle1Bold text.
 */
package app.compose.lambda

import androidx.compose.runtime.Composable
import app.bag5.showOrderHeader
import app.theme.ColorPalette
import app.theme.ThemeLocals
import app.translations.StringResource
import material.TextComposable

internal class ResourceTextLambda(val textProvider: (StringResource) -> String, val kind: Int) {
    // kind 0 renders the order section header, the other kinds render a button label
    @Composable
    operator fun invoke(col: Any) {
        val button = when (kind) {
            0 -> StringResource.mobile_orderagain_order_section_header_text
            // Kinds 1 and 2 share one resource, while any other non-zero kind, negative ones
            // included, uses the link label; for example, kind 3 renders the link label as white
            // text.
            1, 2 -> StringResource.mobile_fmo_overlay_button_label
            else -> StringResource.mobile_fmo_overlay_link_label
        }
        when (kind) {
            0 -> showOrderHeader(textProvider(button), textProvider)
            else -> TextComposable.Text(
                text = textProvider(button),
                color = ColorPalette.white,
                style = ThemeLocals.LocalTypography.current.subtitle1Bold
            )
        }
    }
}
