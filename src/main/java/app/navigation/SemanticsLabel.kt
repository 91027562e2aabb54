/*
 * Fills Compose accessibility semantics from four strings joined in a way that depends on the
 * variant. Variant 0 sets contentDescription and every other variant sets text.
 */
package app.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

class SemanticsLabel(
    private val variant: Int,
    private val label: String,
    private val value: String,
    private val hint: String,
    private val suffix: String,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // With label "Latte", value "2", hint "Ready" and suffix "Pickup", variant 0 gives "Latte,
        // 2, Ready, Pickup". Variant 1 gives "Latte 2, Ready, Pickup", and any other variant gives
        // "Latte 2 Ready Pickup".
        when (variant) {
            0 ->
                semantics.contentDescription =
                    StringBuilder().append(label).append(", ").append(value)
                        .append(", ").append(hint).append(", ").append(suffix).toString()
            1 ->
                semantics.text = AnnotatedString(
                    StringBuilder().append(label).append(" ").append(value).append(", ").append(hint)
                        .append(", ").append(suffix).toString(),
                )
            else ->
                semantics.text = AnnotatedString(
                    StringBuilder().append(label).append(" ").append(value).append(" ").append(hint)
                        .append(" ").append(suffix).toString(),
                )
        }
    }
}
