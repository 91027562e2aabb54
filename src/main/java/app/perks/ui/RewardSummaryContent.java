/*
 * Supplies the composable body that centres the rewards content in a box filling its parent. All
 * fourteen constructor values are stored unchanged and handed, in the same order, to a new
 * RewardsBoxContent, which composableLambda wraps before it is placed in SpacerComposable.Box.
 * When the composer allows skipping, nothing is built and the current group is skipped instead.
 */
package app.perks.ui;

import androidx.compose.foundation.layout.FillElement;

import app.runtime.state.Composer;

import app.subscription9.StarRatingElements;

import boxlayout.SpacerComposable;

import com.google.android.gms.internal.measurement.E1_2;
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambdas;

import rewardnav.RewardNavigator;

import app.pagecache.Alignment;

public final class RewardSummaryContent implements Function2 {
    public final RewardSummary rewardSummary;
    public final RewardNavigator rewardNavigator;
    public final StarRatingElements starRating;
    public final Function0 onRetry;
    public final boolean isLoading;
    public final E1_2 theme;
    public final Function0 onDismiss;
    public final boolean showHeader;
    public final Function1 onSelect;
    public final boolean showBadge;
    public final boolean showDivider;
    public final Function0 onChipClick;
    public final boolean isExpanded;
    public final Function0 onOpen;

    /**
     * Parameter order mirrors the RewardsBoxContent constructor; swapping same-typed neighbours
     * such as showBadge and showDivider would still compile but wire the wrong flag.
     */
    public RewardSummaryContent(RewardSummary rewardSummary, RewardNavigator rewardNavigator, StarRatingElements starRating, Function0 onRetry, boolean isLoading, E1_2 theme, Function0 onDismiss, boolean showHeader, Function1 onSelect, boolean showBadge, boolean showDivider, Function0 onChipClick, boolean isExpanded, Function0 onOpen) {
        this.rewardSummary = rewardSummary;
        this.rewardNavigator = rewardNavigator;
        this.starRating = starRating;
        this.onRetry = onRetry;
        this.isLoading = isLoading;
        this.theme = theme;
        this.onDismiss = onDismiss;
        this.showHeader = showHeader;
        this.onSelect = onSelect;
        this.showBadge = showBadge;
        this.showDivider = showDivider;
        this.onChipClick = onChipClick;
        this.isExpanded = isExpanded;
        this.onOpen = onOpen;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Skips when the low two flag bits equal 2, as with flags 2 or 6, and the composer permits
        // it.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            FillElement fillElement = androidx.compose.foundation.layout.c_2.c;
            // A fresh RewardsBoxContent is allocated on every executed pass; the fixed key
            // 222750352 lets the composer match this lambda to the same slot across
            // recompositions.
            SpacerComposable.Box(fillElement, Alignment.Center, ComposableLambdas.composableLambda(222750352, new RewardsBoxContent(this.rewardSummary, this.rewardNavigator, this.starRating, this.onRetry, this.isLoading, this.theme, this.onDismiss, this.showHeader, this.onSelect, this.showBadge, this.showDivider, this.onChipClick, this.isExpanded, this.onOpen), composer), composer, 3126, 4);
        } else {
            composer.skipCurrentGroup();
        }
        return Unit.INSTANCE;
    }
}
