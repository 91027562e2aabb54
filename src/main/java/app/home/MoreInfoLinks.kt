/*
 * Composable that draws a "more info" block: an optional title, spacing, a divider, then one link
 * row per link, each followed by its own divider. The body is emitted as a single layout node
 * inside a restart group. Link click handlers are cached in the composer so they are rebuilt only
 * when the view model or link changes.
 */
package app.home

import G.w_2
import U.G3_2
import U.S0_2
import app.actions.LinkAction
import app.callbacks.RecomposeCallback
import app.cardcontent.ContentCardDetailViewModel
import app.components.LinkItems
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.ThemeLocals
import com.valranor.android.shared.api.domain.home.data.model.NativeAppMoreInfoLinks
import l0.p_2

public fun renderMoreInfoLinks(
    links: NativeAppMoreInfoLinks,
    modifier: p_2,
    viewModel: ContentCardDetailViewModel,
    composer: Z.p_2,
    changed: Int,
) {
    composer.Z(-1730378701)
    // Merges the caller's changed bits with one changed or unchanged bit per parameter: 4 or 2 for
    // links, 0x20 or 0x10 for modifier, 256 or 128 for viewModel.
    val flags = changed or
            (if (composer.i(links)) 4 else 2) or
            (if (composer.g(modifier)) 0x20 else 0x10) or
            (if (composer.i(viewModel)) 256 else 128)
    // flags and 0x93 equals 146 only when all three parameters set their unchanged bit (2, 0x10,
    // 128) and bit 1 is clear; if O returns false, the else branch calls R() instead of emitting
    // content.
    if (composer.O(flags and 1, (flags and 0x93) != 146)) {
        val measurePolicy = w_2.a(G.k.c, l0.c_2.m, composer, 0)
        val keyHash = composer.P
        val localMap = composer.m()
        val nodeModifier = l0.a_2.c(composer, modifier)
        val factory = K0.k.b
        composer.b0()
        // The node is created from factory only when composer.O is true; otherwise l0() is called,
        // and in both paths the setters below apply measure policy, locals, key hash and modifier.
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.l0()
        }
        Z.b_2.p(composer, measurePolicy, K0.k.f)
        Z.b_2.p(composer, localMap, K0.k.e)
        val setKeyHash = K0.k.g
        // The key hash is written only when inserting or when the stored value differs.
        if (composer.O || composer.L() != keyHash) {
            t2.d_2.k(keyHash, composer, keyHash, setKeyHash)
        }
        Z.b_2.p(composer, nodeModifier, K0.k.d)
        val str2 = links.title
        if (str2 == null) {
            // Distinct group keys for the null and non-null title keep the two layouts from being
            // matched against each other.
            composer.X(1079873791)
            composer.p(false)
        } else {
            composer.X(1079873792)
            val p7 = (composer.k(ThemeLocals.typography) as AppTypography).titleStyle
            G3_2.b(
                str2, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, p7,
                composer, 0, 0, 65534
            )
            composer.p(false)
        }
        val spacing = Jo.a_2.l(2131166132, composer)
        val baseModifier = l0.m_2.b
        G.c_2.b(
            composer,
            androidx.compose.foundation.layout.c_2.l(baseModifier, spacing)
        )
        S0_2.c(
            null,
            (composer.k(ThemeLocals.colors) as AppColors).dividerColor,
            1.0f,
            0.0f,
            composer,
            384,
            9
        )
        G.c_2.b(
            composer,
            androidx.compose.foundation.layout.c_2.l(baseModifier, 8f)
        )
        val links2 = links.links
        if (links2 == null) {
            composer.X(1080292229)
        } else {
            composer.X(1080292230)
            for (link in links2) {
                val icon = link.icon
                val imageUrl = icon?.imageUrl
                val label = link.label
                val invalid = composer.i(viewModel) or composer.i(link)
                // The click lambda is read back from the composer slot and rebuilt when viewModel
                // or link reports a change or the slot is empty (Z.l_2.a).
                var onClick = composer.L()
                if (invalid || onClick == Z.l_2.a) {
                    onClick = LinkAction(23, viewModel, link)
                    composer.i0(onClick)
                }
                LinkItems.renderLinkItem(imageUrl, label, onClick as () -> Unit, composer, 0)
                S0_2.c(
                    null,
                    (composer.k(ThemeLocals.colors) as AppColors).dividerColor,
                    1.0f,
                    0.0f,
                    composer,
                    384,
                    9
                )
            }
        }
        // The link-list group opened by X() in either branch is closed here, and p(true) then ends
        // the layout node.
        composer.p(false)
        composer.p(true)
    } else {
        composer.R()
    }
    // When a restart scope exists, a RecomposeCallback with the same arguments is attached so this
    // block can be re-run.
    val endRestartGroup = composer.t()
    if (endRestartGroup != null) {
        endRestartGroup.d = RecomposeCallback(links, modifier, viewModel, changed, 3)
    }
}
