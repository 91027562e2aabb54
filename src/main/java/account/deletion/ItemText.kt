/*
 * Draws one body-text paragraph as a lazy list item, chosen by kind. Kind 0 shows landing message
 * 1; any other kind shows landing message 2 after it passes through TextOps.strip with "Terms and
 * conditions". Both read their text through the NavigationViewModel's getString and use bodyStyle
 * with ColorPalette.textPrimary.
 */
package account.deletion

import dimens.DimenResources
import lazy.LazyItemScope
import app.translations.StringResource as StringKey
import material.TextComposable
import runtime.UiComposer
import textops.TextOps
import app.theme.AppTypography
import app.theme.ColorPalette
import app.theme.ThemeLocals
import app.pagecache.BaseModifier
import app.home3.NavigationViewModel

/**
 * strings supplies text by StringResource key; kind is fixed at construction.
 */
class ItemText(strings: NavigationViewModel, kind: Int) : Function3<LazyItemScope, UiComposer, Int, Unit> {
    @JvmField
    val kind: Int = kind

    @JvmField
    val strings: NavigationViewModel = strings

    override fun invoke(itemScope: LazyItemScope, composer: UiComposer, changed: Int) {
        when (kind) {
            0 -> {
                // The second argument is false only when bits 0 and 4 of changed read exactly 16.
                // A false result from shouldRun skips the item.
                if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    val key = StringKey.mobile_deleteaccount_landing_message_1
                    val string = strings.getString(key)
                    // The start and end values read the same dimension resource; together with 0f,
                    // 16f and flag 2 they go to a_2.p.
                    val start = DimenResources.dimension(2131166132, composer)
                    val end = DimenResources.dimension(2131166132, composer)
                    val modifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.a_2.p(BaseModifier.INSTANCE,
                            start, 0.0f, end, 16f, 2), 1.0f)
                    val style = (composer.consume(ThemeLocals.typography) as AppTypography).bodyStyle
                    TextComposable.show(string, modifier, ColorPalette.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    val key = StringKey.mobile_deleteaccount_landing_message_2
                    // Unlike kind 0, the raw string passes through TextOps.strip with "Terms and
                    // conditions" before display, and the insets go to a_2.o with 16f.
                    val string = TextOps.strip(strings.getString(key), "Terms and conditions")
                    val start = DimenResources.dimension(2131166132, composer)
                    val end = DimenResources.dimension(2131166132, composer)
                    val modifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.a_2.o(BaseModifier.INSTANCE,
                            start, 16f, end, 4), 1.0f)
                    val style = (composer.consume(ThemeLocals.typography) as AppTypography).bodyStyle
                    TextComposable.show(string, modifier, ColorPalette.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
