/*
 * Forwards captured arguments to one of four calls through a two-argument callback that receives a
 * Composer and an Integer. Each constructor stores its arguments in the shared fields and fixes
 * mode. invoke casts those fields back according to mode and passes them on with the Composer.
 * Modes 1 and 2 come from their own constructors, while mode 0 and every other value can come only
 * from the constructor that takes mode explicitly. The Integer argument is checked but never
 * passed on.
 */
package app.carddetails;

import app.client.AppUtils;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.subscription9.SubscriptionStatusLabel;
import app.subscription10.WalletViewModel;
import app.ui.core.Modifier;
import app.wallet.ui.WalletScreensKt;

import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto;
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    // Selects which composable invoke() forwards the captured arguments to.
    public final int mode;
    /**
     * In mode 0 and the default branch, index, ORed with 1, feeds ComposerUtils.changedFlags and
     * bits is passed last. Mode 2 swaps these two roles, and mode 1 passes both unchanged to
     * LoyaltyRewardsSummary.
     */
    public final int index;
    public final int bits;
    public final Object first;
    public final Object second;

    public ActionLambda(int index, String first, WalletViewModel second, int bits) {
        mode = 2;
        this.index = index;
        this.first = first;
        this.second = second;
        this.bits = bits;
    }

    /**
     * Captures the arguments for mode 1, where the view model and callback are read back in the
     * same order they arrive here.
     */
    public ActionLambda(int index, int bits, WalletViewModel first, Function0 second, int flags) {
        mode = 1;
        this.index = index;
        this.bits = bits;
        this.first = first;
        this.second = second;
    }

    /**
     * Accepts any mode value, so first and second must suit the casts of that mode's branch: a
     * CardDetailsDto for mode 0, a Subscription.Status for the default. A mismatch throws
     * ClassCastException only when invoke runs, not here.
     */
    public ActionLambda(Modifier first, Object second, int index, int bits, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.index = index;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                Modifier second = (Modifier) this.first;
                CardDetailsDto cardDetailsDto = (CardDetailsDto) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The cast and getClass call just above make invoke throw if p2 is null or not an
                // Integer; its value is otherwise ignored. ORing 1 into index always gives
                // changedFlags an odd value, e.g. index 4 becomes 5 and 5 stays 5.
                AppUtils.ShowNativeAppBanner(second, cardDetailsDto, composer, ComposerUtils.changedFlags(this.index | 1), this.bits);
                return Unit.INSTANCE;

            case 1:
                WalletViewModel second2 = (WalletViewModel) this.first;
                Function0 function0 = (Function0) this.second;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                // Unlike the other branches, the changed-flags input is the constant 1 rather than
                // a captured value.
                int changedFlags = ComposerUtils.changedFlags(1);
                WalletScreensKt.LoyaltyRewardsSummary(this.index, this.bits, second2, function0, composer2, changedFlags);
                return Unit.INSTANCE;

            case 2:
                String str = (String) this.first;
                WalletViewModel walletViewModel = (WalletViewModel) this.second;
                Composer composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                // Here bits, not index, is ORed with 1 for changedFlags, while index goes to
                // LoyaltyStarsRow as its first argument.
                int changedFlags2 = ComposerUtils.changedFlags(this.bits | 1);
                WalletScreensKt.LoyaltyStarsRow(this.index, str, walletViewModel, composer3, changedFlags2);
                return Unit.INSTANCE;

            default:
                Modifier modifier = (Modifier) this.first;
                Subscription.Status status = (Subscription.Status) this.second;
                Composer composer4 = (Composer) p1;
                ((Integer) p2).getClass();
                // Reached for mode 3 and any other value outside 0 to 2, including negatives.
                SubscriptionStatusLabel.statusText(modifier, status, composer4, ComposerUtils.changedFlags(this.index | 1), this.bits);
                return Unit.INSTANCE;
        }
    }
}
