/*
 * Lays out a card detail screen as a column with an optional top bar, shown when the card has a
 * title, followed by a body built from ScreenContentLambda kind 0, which captures the card, view
 * model and nav controller. The changed mask is widened into dirty by checking each of the four
 * parameters, and dirty decides whether the body runs or R() is called. When the scope from t() is
 * non-null, a restart lambda over the same arguments is stored on it.
 */
package app.carddetails

import G.w_2
import app.cardcontent.ContentCardDetailViewModel
import app.designsystem.TopBar
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import x2.A_2

public fun CardDetailsContent(
    navController: A_2,
    modifier: l0.p_2,
    cardDetails: CardDetailsDto,
    viewModel: ContentCardDetailViewModel,
    composer: Z.p_2,
    changed: Int,
) {
    composer.Z(-1877900747)
    // Each parameter has its own three-bit slot: navController bits 0–2, modifier 3–5, cardDetails
    // 6–8 and viewModel 9–11. A slot is filled from an i/g check only when the caller's changed
    // left it zero.
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composer.i(navController)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.i(cardDetails)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.i(viewModel)) 2048 else 1024)
    }
    // 0x493 keeps bit 0 plus bits 1, 4, 7 and 10. For example, slots holding 2, 16, 128 and 1024
    // with bit 0 clear give exactly 1170, making the second argument false.
    if (composer.O(dirty and 1, (dirty and 0x493) != 1170)) {
        val columnModifier = modifier.e(androidx.compose.foundation.layout.c_2.c)
        val measurePolicy = w_2.a(G.k.c, l0.c_2.m, composer, 0)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = l0.a_2.c(composer, columnModifier)
        val constructor = K0.k.b
        composer.b0()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.l0()
        }
        Z.b_2.p(composer, measurePolicy, K0.k.f)
        Z.b_2.p(composer, localMap, K0.k.e)
        val setCompositeKeyHash = K0.k.g
        if (composer.O || composer.L() != compositeKeyHash) {
            t2.d_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Z.b_2.p(composer, materialized, K0.k.d)
        val title = cardDetails.title
        if (title == null) {
            composer.X(-1680032697)
            composer.p(false)
        } else {
            composer.X(-1680032696)
            // (dirty and 0xe) forwards only navController's slot bits, with 0x180 added.
            TopBar(navController, title, true, null, 0.0f, null, null, null, composer, (dirty and 0xe) or 0x180, 248)
            composer.p(false)
        }
        G.c_2.a(
            null,
            null,
            h0.g_2.d(-359278847, ScreenContentLambda(cardDetails, 0, viewModel, navController), composer),
            composer,
            3072,
            7
        )
        composer.p(true)
    } else {
        composer.R()
    }
    val scope = composer.t()
    if (scope != null) {
        // Re-runs this content when the restart scope is invalidated
        scope.d = CardDetailsContentRestartLambda(navController, modifier, cardDetails, viewModel, changed)
    }
}
