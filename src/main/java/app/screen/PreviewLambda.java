/*
 * Wraps a composable call as a two-argument function. Two constructors store their arguments in
 * shared Object fields and fix the kind. Kind 0 casts those fields back and calls
 * TermsAndConditions with a changed mask derived from the captured one. Every other kind returns
 * Unit without calling anything.
 */
package app.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.subscription2.SubscriptionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class PreviewLambda implements Function2 {
    /**
     * Holds a Function1 in kind 0 and a Modifier in kind 1; second holds the view model or the
     * Function0 in the same way, so the casts in invoke must match the kind.
     */
    public final Object first;
    public final boolean accepted;
    public final Object second;
    public final int changed;
    public final int kind;

    /**
     * Parameter types and order alone decide which overload, and hence which kind, a call gets;
     * this one always sets kind 1.
     */
    public PreviewLambda(int changed, Function0 second, Modifier first, boolean accepted) {
        this.kind = 1;
        this.first = first;
        this.accepted = accepted;
        this.second = second;
        this.changed = changed;
    }

    public PreviewLambda(boolean accepted, Function1 first, SubscriptionViewModel second, int changed) {
        this.kind = 0;
        this.accepted = accepted;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Function1 onAcceptedChange = (Function1)this.first;
                SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel)this.second;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // Sets the lowest bit of the captured mask before updateChangedFlags; for example,
                // 4 goes in as 5.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SubscriptionBagScreensKt.TermsAndConditions(this.accepted, onAcceptedChange, subscriptionViewModel, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                // Waits for TelemetryLogger.Content (a composable of the modifier, callback and
                // flag), which exists nowhere; nothing builds this kind.
                return Unit.INSTANCE;
            }
        }
    }
}
