package app.screen;

import app.common.TelemetryLogger;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.subscription2.SubscriptionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.pagecache.Modifier;

/**
 * Two composables share this class: kind 0 renders the terms, kind 1 renders the telemetry
 * content. Which constructor was used fixes the types held in first and second.
 */
public final class PreviewLambda implements Function2 {
    public final Object first;
    public final boolean accepted;
    public final Object second;
    public final int changed;
    public final int kind;

    /**
     * Stores kind 1; first must be a Modifier and second a Function0, or the casts in invoke fail.
     */
    public PreviewLambda(int changed, Function0 second, Modifier first, boolean accepted) {
        this.kind = 1;
        this.first = first;
        this.accepted = accepted;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Stores kind 0; first is the accept callback and second the view model.
     */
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
                int updatedChanged = ComposerUtils.updateChangedFlags(this.changed | 1);
                SubscriptionBagScreens.TermsAndConditions(this.accepted, onAcceptedChange, subscriptionViewModel, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                Modifier modifier = (Modifier)this.first;
                Function0 function0 = (Function0)this.second;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // The argument order differs from the fields: flags first, then composer,
                // callback, modifier and flag.
                TelemetryLogger.Content(ComposerUtils.updateChangedFlags(this.changed | 1), composer, function0, modifier, this.accepted);
                return Unit.INSTANCE;
            }
        }
    }
}
