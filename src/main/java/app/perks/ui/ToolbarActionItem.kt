/*
 * Composable with two uses, chosen by a private variant number that is fixed by which public
 * constructor is called. One variant draws an optional past-rewards button followed by the perks
 * footer. The other draws a tagged map toggle icon button.
 */
package app.perks.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import kotlin.comparisons.U
import map.MapToggleIcon

class ToolbarActionItem private constructor(
    // 0 renders the list footer, anything else the app bar toggle.
    private val variant: Int,
    private val onClick: () -> Unit,
    private val flag: Boolean,
) : @Composable (Any?) -> Unit {

    /**
     * Parameter order alone decides the variant: (onClick, flag) builds the toggle and (flag,
     * onClick) builds the footer.
     */
    constructor(onClick: () -> Unit, flag: Boolean) : this(1, onClick, flag)

    constructor(flag: Boolean, onClick: () -> Unit) : this(0, onClick, flag)

    @Composable
    override fun invoke(receiver: Any?) {
        when (variant) {
            0 -> {
                if (flag) {
                    PastRewardsButton({ onClick() })
                }
                PerksFooter()
            }
            else -> {
                // The toggle button is drawn only when U() returns false, and it is always
                // enabled.
                if (!U()) {
                    IconButton(
                        onClick,
                        Modifier.testTag("map_toggle_button"),
                        true
                    ) {
                        // In this variant, flag is passed to the icon instead of gating anything.
                        MapToggleIcon(flag)
                    }
                }
            }
        }
    }
}
