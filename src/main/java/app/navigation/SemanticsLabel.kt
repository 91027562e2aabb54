package app.navigation

import richtext.TextValue
import semantics.SemanticsActions
import semantics.SemanticsScope
import strings.HashHelper
import util.BitMixer

/**
 * Holds the four strings and picks one of three spoken formats by variant when applied to a
 * semantics scope.
 */
class SemanticsLabel(
    private val variant: Int,
    private val label: String,
    private val value: String,
    private val hint: String,
    private val suffix: String,
) : Function1<SemanticsScope, Unit> {
    override fun invoke(semantics: SemanticsScope) {
        when (variant) {
            // Variant 0 sets a content description with every part comma-separated, e.g. "Latte,
            // Large, Hot, 3.50".
            0 ->
                SemanticsActions.setContentDescription(
                    semantics,
                    HashHelper.concat(
                        StringBuilder().append(label).append(", ").append(value),
                        ", ",
                        hint,
                        ", ",
                        suffix,
                    ),
                )
            // Variant 1 joins label and value with a space and the rest with commas; any other
            // variant uses spaces throughout.
            1 ->
                SemanticsActions.setText(
                    semantics,
                    TextValue(
                        BitMixer.concat(
                            StringBuilder().append(label).append(" ").append(value).append(", ").append(hint),
                            ", ",
                            suffix,
                        ),
                    ),
                )
            else ->
                SemanticsActions.setText(
                    semantics,
                    TextValue(
                        BitMixer.concat(
                            StringBuilder().append(label).append(" ").append(value).append(" ").append(hint),
                            " ",
                            suffix,
                        ),
                    ),
                )
        }
    }
}
