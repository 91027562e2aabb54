/*
 * Wraps a no-argument callback as a Kotlin Function0 whose invoke runs the wrapped callback once
 * and returns Unit. The variant number picks a switch branch, but every branch, 0 through 28 and
 * the default, does the same thing, so any int gives the same behaviour. RewardPanelContent builds
 * one with variant 17 as its remembered chip click handler, so the same instance can be reused
 * across recompositions.
 */
package app.perks.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredCallback implements Function0 {
    /**
     * Used only to choose a switch branch; negative or larger values fall to the default branch,
     * whose effect is identical to every numbered case.
     */
    public final int variant;
    /**
     * Stored exactly as given; a null is not caught here and only fails with a
     * NullPointerException once invoke runs.
     */
    public final Function0 callback;

    /**
     * Arguments come callback first and variant last, the same order LegalLinkAction and
     * NavigateAfterRewardAction use for their variant.
     */
    public DeferredCallback(Function0 function0, int i) {
        this.variant = i;
        this.callback = function0;
    }

    @Override
    public final java.lang.Object invoke() {
        // Whatever the variant, the callback's own return value is discarded and Unit.INSTANCE is
        // returned, matching a Unit-returning lambda; any exception from the callback propagates
        // to the caller uncaught.
        switch (this.variant) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 20:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 21:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 22:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 23:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 24:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 25:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 26:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 27:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 28:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
