/*
 * Item-content lambda for a lazy list that holds a mixed item list and renders items[index]
 * according to kind: eligible products, rewards, bullet text lines or payment sources. It first
 * folds the item scope and index into a dirty mask so that unchanged rows can be skipped. It then
 * emits the chosen row inside its own replace group.
 */
package app.ui.ordernow

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.subscription.manage.PaymentSourceRow
import app.theme.AppTypography
import app.theme.ColorPalette
import app.theme.ThemeLocals
import app.wallet.EligibleProductItem
import com.valranor.android.shared.api.domain.subscription.data.model.PaymentSource
import com.valranor.android.shared.api.domain.wallet.data.model.EligibleProduct
import com.valranor.android.shared.core.model.RewardUi
import account.deletion.CanvasDrawLambda
import app.comparisons.ComparisonsKt

class SheetItemListContent(
    val items: List<Any>,
    val kind: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    // Item content of a lazy list; kind selects how items[index] is rendered
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Mask 6 holds itemScope's state; if the caller left it 0, the composer compares itemScope
        // and records 4 for different or 2 for same.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // Likewise for index under mask 0x30: 32 marks it different, 16 the same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when the bits under 0x93 equal 146 and bit 0 does not force a run; for
        // example, changed 146 keeps both parameter fields as given and matches, so the row is
        // skipped.
        if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }
        // Each branch casts items[index] unchecked, so a list with the wrong element type throws
        // ClassCastException while rendering.
        when(kind) {
            0 -> {
                val element = (items[index] as EligibleProduct)
                composer.startReplaceGroup(1005114496)
                // An empty name still opens and closes an inner group but emits nothing, so both
                // branches need the two endReplaceGroup calls below.
                if(element.name.isNotEmpty()) {
                    composer.startReplaceGroup(-1214501980)
                    EligibleProductItem(element, composer, 0)
                } else {
                    composer.startReplaceGroup(1001511892)
                }
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            }
            1 -> {
                val reward = (items[index] as RewardUi)
                composer.startReplaceGroup(-1213479721)
                ComparisonsKt.h(reward, composer, RewardUi.`$stable`)
                composer.endReplaceGroup()
            }
            2 -> {
                val item = (items[index] as String)
                composer.startReplaceGroup(1641359638)
                val rowModifier = Modifier.padding(start = 16.dp, end = 2.dp)
                // This builds a Row by hand: start arrangement, top alignment, 16dp start and 2dp
                // end padding.
                val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 48)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = materializeModifier(composer, rowModifier)
                val factory = ComposeUiNode.Constructor
                // Reuses the existing layout node on recomposition and creates one only while
                // inserting; this must pair with endNode further down.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is pushed to the node only on insertion or when it differs from the
                // remembered copy.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
                // The 6dp marker has 8dp start and top and 4dp end padding; its draw lambda is a
                // single shared instance stored in the slot once.
                val dotModifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 4.dp).size(6.dp)
                var onDraw = composer.rememberedValue()
                if (onDraw === Composer.Empty) {
                    onDraw = CanvasDrawLambda.INSTANCE
                    composer.updateRememberedValue(onDraw)
                }
                Canvas(dotModifier, onDraw as (DrawScope) -> Unit, composer, 54)
                val textModifier = Modifier.fillMaxWidth(1f)
                // The style is subtitle1 from the theme typography composition local, and the text
                // colour is the palette's surface.
                val style = (composer.consume(ThemeLocals.localTypography) as AppTypography).subtitle1
                Text(
                    item, textModifier, ColorPalette.surface, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    style, composer, 48, 0, 65528
                )
                composer.endNode()
                composer.endReplaceGroup()
            }
            else -> {
                // Any kind other than 0 to 2 treats the item as a PaymentSource.
                val source = (items[index] as PaymentSource)
                composer.startReplaceGroup(-1708519648)
                PaymentSourceRow(source, composer, 0)
                composer.endReplaceGroup()
            }
        }
    }
}
