/*
 * Emits one bottom bar entry for each navigation item it is given, using a row scope, a composer
 * and a change mask. For each item it decides whether the item is shown, whether it matches the
 * current route, which label resource to use and which theme colours apply. It then builds or
 * reuses a click action and hands all of this, with icon and label content objects, to Q_2.c. All
 * flags and callbacks are immutable constructor fields read on every call, so changing them means
 * building a new instance.
 */
package app.screens

import G.i0_2
import U.Q_2
import bottombar.BottomBarItemContent
import bottombar.BottomBarItemLabel
import clicks.BottomNavClickAction
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigationDestination
import com.valranor.android.shared.navigation.domain.model.NavigationDestinationAlt
import featureflags.FeatureFlagStore
import interaction.ClickHandlers
import app.navigation.Navigator
import navitems.NavigationItemType
import app.theme.AppColors
import app.theme.ThemeLocals

class BottomNavItemsContent(
    @JvmField val items: List<NavigationItemType>,
    @JvmField val isServerOrderEnabled: Boolean?,
    @JvmField val isNearbyInsteadEnabled: Boolean?,
    @JvmField val currentRoute: String,
    @JvmField val featureFlagsNav: FeatureFlagStore?,
    @JvmField val showDotBadges: Boolean,
    @JvmField val onSearchClick: () -> Unit,
    @JvmField val onNavigationAction: Navigator
) : (i0_2, Z.p_2, Int) -> Unit {

    override fun invoke(rowScope: i0_2, composer: Z.p_2, changed: Int) {
        // If bits 1 and 2 of changed (mask 6) are both clear, 4 is or-ed in when
        // composer.g(rowScope) returns true and 2 when it returns false; otherwise changed is kept
        // as it is.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.g(rowScope)) 4 else 2) else changed
        // When composer.O returns false, no item is emitted and the else branch calls composer.R
        // instead.
        if (composer.O(dirty and 1, (dirty and 0x13) != 18)) {
            for (item in items) {
                // Each optional destination is shown only when its flag is exactly true, and null
                // counts as false: with isServerOrderEnabled = null, the NavigationDestination
                // entry is skipped.
                if (item == NavigationDestination) {
                    if (isServerOrderEnabled != true) {
                        continue
                    }
                }
                if (item == NavigationDestinationAlt) {
                    if (isNearbyInsteadEnabled != true) {
                        continue
                    }
                }
                // Selection is an exact string comparison between currentRoute and the
                // destination's simple class name passed through an.k.i1 with "/"; when nothing is
                // equal, no item is selected.
                val routeName = an.k.i1(item.destination.javaClass.simpleName, "/")
                val href = currentRoute == routeName
                // The alternate destination gets one of two fixed string resource IDs depending on
                // the feature flag, and the second one whenever featureFlagsNav is null; every
                // other item uses its own titleRes.
                val resId = if (item is NavigationDestinationAlt) {
                    val flags = featureFlagsNav
                    if (flags != null && flags.isFlagEnabled(FeatureFlag.MOBILE_ENABLE_PRET_DELIVERS, false)) 2131952927 else 2131952926
                } else {
                    item.titleRes
                }
                val label = O3.g_2.T(resId, composer)
                val colorsLocal = ThemeLocals.LocalColors
                val selectedColor = (composer.k(colorsLocal) as AppColors).accent
                val unselectedColor = (composer.k(colorsLocal) as AppColors).mutedText
                // Kotlin's Boolean or evaluates both sides, so every change query in this chain
                // runs for every item on every pass. The action is rebuilt if any of href, item,
                // showDotBadges, onSearchClick or onNavigationAction reports a change.
                val itemChanged = composer.h(href) or composer.i(item)
                val showBadges = showDotBadges
                val badgesChanged = composer.h(showBadges) or itemChanged
                val onSearch = onSearchClick
                val searchChanged = badgesChanged or composer.g(onSearch)
                val navigator = onNavigationAction
                val anyChanged = searchChanged or composer.i(navigator)
                // Remembered click handler, rebuilt only when one of its inputs changed.
                var onClick = composer.L()
                if (anyChanged || onClick === Z.l_2.a) {
                    val action = BottomNavClickAction(href, item, showBadges, onSearch, navigator)
                    composer.i0(action)
                    onClick = action
                }
                // The final flag argument keeps only the 0xe bits of dirty, which come from the
                // row scope check, and adds fixed bits.
                Q_2.c(
                    rowScope,
                    href,
                    ClickHandlers.rememberLabelledClick(label, onClick as Function0<*>, composer, 0),
                    h0.g_2.d(-1844238135, BottomBarItemContent(item, 4), composer),
                    null,
                    false,
                    h0.g_2.d(-1443477402, BottomBarItemLabel(item, href, label), composer),
                    false,
                    selectedColor,
                    unselectedColor,
                    composer,
                    (dirty and 0xe) or 0x180c00
                )
            }
        } else {
            composer.R()
        }
    }
}
