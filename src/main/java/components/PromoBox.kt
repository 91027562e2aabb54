/*
 * Draws a promo-code field and one button in a full-width row. It keeps no state of its own: the
 * caller owns the code, applied and loading, and recomposes with new values after each callback.
 */
package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valranor.android.R

/**
 * The promo box (app/screen/PromoBoxContent): the code typed ([onValueChange]) and one button that
 * applies it, or removes the applied one ([onApply]); a removed code empties the box ([onCouponChange]).
 */
@Composable
fun PromoBox(
    code: String,
    applied: Boolean,
    loading: Boolean,
    widthFraction: Float,
    onValueChange: (String) -> Unit,
    onCouponChange: (String) -> Unit,
    onApply: (String) -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Locked while a code is applied or loading, so the applied code can't be edited;
        // weight(1f) gives the field the width the button leaves.
        OutlinedTextField(
            value = code,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            enabled = !applied && !loading,
            label = { Text(stringResource(R.string.mobile_sollelix_promobox_placeholder)) },
        )
        // An empty code disables the button, so onApply never receives "". onApply runs first, so
        // removing "SAVE10" passes "SAVE10" to onApply before the box is emptied.
        TextButton(enabled = !loading && code.isNotEmpty(), onClick = {
            onApply(code)
            if (applied) onCouponChange("")
        }) {
            // The label follows applied: remove while a code is applied, apply otherwise.
            Text(stringResource(if (applied) R.string.mobile_sollelix_promobox_remove else R.string.mobile_sollelix_promobox_apply))
        }
    }
}
