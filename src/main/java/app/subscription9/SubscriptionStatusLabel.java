/*
 * Draws a subscription's status as a colored label. The status's view type picks both a string
 * resource and a theme color, and that color tints the text style and the bordered, padded
 * modifier. The function runs inside a restart group and works out which arguments changed to
 * decide whether to skip. At the end it registers a block on the returned scope, built from the
 * same inputs.
 */
package app.subscription9;

import material.TextComposable;

import styles.ColorScheme;

import shapes.DimensionHelper;

import resources.StringResources;

import textalign.TextAlignOption;

import app.carddetails.ActionLambda;

import app.runtime.state.Composer;
import app.runtime.state.ScopeUpdateScope;

import app.theme.AppColors;
import app.theme.AppTypography;
import app.theme.ThemeLocals;

import app.pagecache.Modifier;
import app.pagecache.ModifierCompanion;

import account.deletion.Utils;

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;

import kotlin.NoWhenBranchMatchedException;

public abstract class SubscriptionStatusLabel {
    public static final void statusText(Modifier modifier, Subscription.Status status, Composer composer, int changed, int defaultFlags) {
        Modifier modifier2 = modifier;
        Subscription.Status status2 = status;
        composer.startRestartGroup(-478315477);
        // Bit 1 of defaultFlags means the caller omitted the modifier. The companion modifier is
        // then used, and dirty gets bits 6 set without any comparison.
        int changed2 = defaultFlags & 1;
        int dirty;
        if (changed2 != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            dirty = changed | (composer.changed(modifier2) ? 4 : 2);
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        // Status is compared by instance in the same way, adding 32 when changed and 16 when not.
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(status2) ? 32 : 16;
        }
        // Example: with modifier and status both unchanged, dirty is 2 | 16 = 18, and 18 & 19 ==
        // 18, so the first argument is false. With a changed status, dirty is 2 | 32 = 34, 34 & 19
        // == 2, and the body runs.
        if (composer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            Modifier modifier3 = changed2 != 0 ? ModifierCompanion.INSTANCE : modifier2;
            Subscription.ViewType viewType = status2 != null ? status2.getViewType() : null;
            // This resource id is used for Active and also when the status or its view type is
            // null. Paused and Cancelled pick other ids, and any other view type throws.
            int i = 2131952919;
            if (viewType != null) {
                switch (viewType) {
                    case Active:
                        break;
                    case Paused:
                        i = 2131952922;
                        break;
                    case Cancelled:
                        i = 2131952920;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            Subscription.ViewType viewType2 = status2 != null ? status2.getViewType() : null;
            long color;
            // A null view type falls back to successGreen, as Active does. Each color read sits in
            // its own replaceable group with a distinct key, so different branches form separate
            // groups.
            if (viewType2 == null) {
                composer.startReplaceableGroup(-99650153);
                color = ((AppColors) composer.consume(ThemeLocals.colors)).successGreen;
                composer.endReplaceableGroup(false);
            } else {
                switch (viewType2) {
                    case Active:
                        composer.startReplaceableGroup(-99647913);
                        color = ((AppColors) composer.consume(ThemeLocals.colors)).successGreen;
                        composer.endReplaceableGroup(false);
                        break;
                    case Paused:
                        composer.startReplaceableGroup(-99645672);
                        color = ((AppColors) composer.consume(ThemeLocals.colors)).warningYellow;
                        composer.endReplaceableGroup(false);
                        break;
                    case Cancelled:
                        composer.startReplaceableGroup(-99643309);
                        color = ((AppColors) composer.consume(ThemeLocals.colors)).errorRed;
                        composer.endReplaceableGroup(false);
                        break;
                    default:
                        throw Utils.noWhenBranchError(composer, -99651766, false);
                }
            }
            TextComposable.text(
                    StringResources.stringResource(
                            i, composer
                    ),
                    androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.q_2.e(1, color, modifier3, DimensionHelper.shape), 12, 2, 12, 4),
                    0L,
                    0L,
                    null,
                    0L,
                    new TextAlignOption(6),
                    0L,
                    0,
                    false,
                    1,
                    0,
                    null,
                    ColorScheme.copy(
                            ((AppTypography) composer.consume(ThemeLocals.typography)).subtitle2, color, 0L, null, null, 0L, null, 0L, null, 16777214
                    ),
                    composer,
                    0,
                    3072,
                    56828
            );
            // Keeps the resolved modifier, so the restart block receives the companion modifier
            // when the default was used.
            modifier2 = modifier3;
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        // A null result leaves nothing to update. Otherwise the scope's block becomes an
        // ActionLambda built from the resolved modifier, the original status, both flag ints and
        // 3.
        if (endRestartGroup != null) {
            endRestartGroup.block = new ActionLambda(modifier2, status, changed, defaultFlags, 3);
        }
    }
}
