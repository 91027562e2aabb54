/*
 * Packs eighteen small pieces of screen content into one three-argument function object and picks
 * which one to run from the index fixed at construction. The caller passes a scope object, the
 * composer and an Int change mask. Each branch casts these to the types it expects, so passing a
 * different scope type for an index throws ClassCastException. Every branch returns Unit. Branches
 * 0–3 and 13–15 show string resources as text, 4–8 hand off to perks or dimension content, 11
 * shows a fixed literal, 16 and the fallback show a placeholder or spacer, and 9, 10 and 12 emit
 * nothing.
 */
package app.di4

import G.i0_2
import I.b_2
import J.k
import O3.g_2
import U.G3_2
import Z.p_2
import app.R
import app.dimension.DimensionComposables
import app.perks.ui.PerksComposables
import app.shimmer.ShimmerPlaceholder
import app.subscription9.Spacer
import app.theme.ColorPalette
import app.theme.AppColors as PretColors
import app.theme.PretTypography
import app.theme.ThemeLocals
import l0.m_2
import kotlin.jvm.functions.Function3

class ComposableSlot(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    // Each branch runs its content only when the composer asks for it, otherwise it skips the group.
    override fun invoke(columnScopeInstance: Any?, composer: Any?, changed: Any?): Any? {
        // Any index outside 0–16, for example 17 or -1, falls to the else branch and shows the
        // spacer.
        when (index) {
            0 -> {
                // Branches 0–3 cast the first argument to i0_2 only for its type check; the result
                // is never used afterwards, but a wrong type still throws here.
                columnScopeInstance as i0_2
                val composerImpl = composer as p_2
                // The mask sets both arguments to O: for mask 0, mask and 1 is 0 and mask and 0x11
                // is 0, not 16, so the second argument is true; for mask 16 it is false; for mask
                // 17 the first is 1 and the second is true.
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    // Kotlin's uppercase() uses the invariant locale, so the uppercased label does
                    // not depend on the device language.
                    val text = g_2.T(R.string.card_error_explore, composerImpl).uppercase()
                    // The colour is read through the composer from ThemeLocals.localColors and
                    // must be an AppColors instance, imported here as PretColors, or the cast
                    // throws.
                    G3_2.b(
                        text, null, (composerImpl.k(ThemeLocals.localColors) as PretColors).pretRed700,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131066
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            // This is the same as branch 0 except for the string resource; branches 0–3 differ
            // only in which resource id they show.
            1 -> {
                columnScopeInstance as i0_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    val text = g_2.T(R.string.card_error_refresh, composerImpl).uppercase()
                    G3_2.b(
                        text, null, (composerImpl.k(ThemeLocals.localColors) as PretColors).pretRed700,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131066
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            2 -> {
                columnScopeInstance as i0_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    val text = g_2.T(R.string.card_error_title, composerImpl).uppercase()
                    G3_2.b(
                        text, null, (composerImpl.k(ThemeLocals.localColors) as PretColors).pretRed700,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131066
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            3 -> {
                columnScopeInstance as i0_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    val text = g_2.T(R.string.card_error_apply, composerImpl).uppercase()
                    G3_2.b(
                        text, null, (composerImpl.k(ThemeLocals.localColors) as PretColors).pretRed700,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131066
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            4 -> {
                // Branches 4–8 cast the scope to b_2 instead of i0_2, so the caller must pass that
                // scope type for these indices.
                columnScopeInstance as b_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    // Indices 4 and 6 show the animated error and loading states, each passing 0
                    // and the composer.
                    PerksComposables.showAnimatedErrorState(0, composerImpl)
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            5 -> {
                columnScopeInstance as b_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    PerksComposables.showNoRewardsMessage(0, composerImpl)
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            6 -> {
                columnScopeInstance as b_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    PerksComposables.showAnimatedLoadingState(0, composerImpl)
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            7 -> {
                columnScopeInstance as b_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    DimensionComposables.dimensionItem(2131166132, composerImpl, m_2.b, composerImpl)
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            // Index 8 makes exactly the same call as index 5, so both slots show the same
            // no-rewards message.
            8 -> {
                columnScopeInstance as b_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    PerksComposables.showNoRewardsMessage(0, composerImpl)
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            9 -> {
                columnScopeInstance as i0_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                // Indices 9 and 10 have no content, so a passing check emits nothing, and only the
                // failing case calls R.
                if (!composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    composerImpl.R()
                }
                return Unit
            }

            10 -> {
                columnScopeInstance as i0_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (!composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    composerImpl.R()
                }
                return Unit
            }

            11 -> {
                columnScopeInstance as i0_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    // The fixed literal "test" is shown with 0L for the colour and null for the
                    // style, unlike the resource-based branches, which supply a theme colour.
                    G3_2.b(
                        "test", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composerImpl, 6, 0, 131070
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            12 -> {
                // Index 12 takes a List as its first argument and does nothing with the composer
                // after the casts, so it neither emits content nor calls R; the casts still throw
                // on wrong argument types.
                columnScopeInstance as List<*>
                composer as p_2
                changed as Int
                return Unit
            }

            13 -> {
                columnScopeInstance as i0_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    // Branches 13–15 keep the resource text's original case, unlike 0–3, and draw
                    // it in white with subtitle1Bold from ThemeLocals.localTypography, which must
                    // be a PretTypography.
                    val text = g_2.T(R.string.card_item_xp, composerImpl)
                    val style = (composerImpl.k(ThemeLocals.localTypography) as PretTypography).subtitle1Bold
                    G3_2.b(
                        text, null, ColorPalette.white, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composerImpl, 0, 0, 65530
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            14 -> {
                columnScopeInstance as i0_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    val text = g_2.T(R.string.card_item_donut, composerImpl)
                    val style = (composerImpl.k(ThemeLocals.localTypography) as PretTypography).subtitle1Bold
                    G3_2.b(
                        text, null, ColorPalette.white, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composerImpl, 0, 0, 65530
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            15 -> {
                columnScopeInstance as i0_2
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    val text = g_2.T(R.string.card_item_argent, composerImpl)
                    val style = (composerImpl.k(ThemeLocals.localTypography) as PretTypography).subtitle1Bold
                    G3_2.b(
                        text, null, ColorPalette.white, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composerImpl, 0, 0, 65530
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            16 -> {
                // Index 16 and the fallback cast the scope to k, a third scope type, next to i0_2
                // and b_2.
                columnScopeInstance as k
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    ShimmerPlaceholder(null, composerImpl, 0)
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            else -> {
                columnScopeInstance as k
                val composerImpl = composer as p_2
                val mask = changed as Int
                if (composerImpl.O(mask and 1, (mask and 0x11) != 16)) {
                    // The constant 6 is passed as the last argument instead of the incoming mask.
                    Spacer(80, composerImpl, 6)
                } else {
                    composerImpl.R()
                }
                return Unit
            }
        }
    }

}
