/*
 * Renders the submit button of a promo-code box during composition. It derives whether the button
 * is enabled from the loading flag and two mutable states, remembers a submit action, and passes
 * both to Divider.render. A nested composable lambda supplies the button content. The input-text
 * state and the enabled state are read here and are also captured by both the remembered action
 * and the content lambda.
 */
package app.subscription9;

import app.ui.compose2.AccountSubmitAction;

import app.common.TelemetryLogger;

import lambdas.ComposableLambdas;

import material.Divider;

import app.perks.ui.RewardActionItem;

import app.runtime.state.Composer;
import app.runtime.state.ComposerEmpty;
import app.runtime.state.MutableState;

import textinput.TextFieldHolder;

import app.trace.UiSupportKt;

import app.pagecache.Modifier;
import app.pagecache.ModifierCompanion;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PromoBoxLambda implements Function2 {
    public final boolean loading;
    public final Function1 onInputChanged;
    public final MutableState inputState;
    public final MutableState enabledState;
    public final boolean visible;
    public final Function1 onClick;

    public PromoBoxLambda(boolean loading, Function1 onInputChanged, MutableState inputState, MutableState enabledState, boolean visible, Function1 onClick) {
        this.loading = loading;
        this.onInputChanged = onInputChanged;
        this.inputState = inputState;
        this.enabledState = enabledState;
        this.visible = visible;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        boolean buttonEnabled = true;
        // The body is skipped when (changed & 3) == 2, for example changed 2; any other pattern in
        // the low bits runs it.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Builds the button modifier from the companion modifier and the literal
            // promo_box_view_input_button, then wraps it with TelemetryLogger.tag.
            Modifier buttonModifier = TelemetryLogger.tag(androidx.compose.ui.platform.a_2.a(ModifierCompanion.INSTANCE, "promo_box_view_input_button"));
            boolean isLoading = this.loading;
            MutableState state = this.inputState;
            MutableState mutableState = this.enabledState;
            // The button is enabled only when not loading, some text is entered and the enabled flag is set
            if (isLoading || ((TextFieldHolder) state.getValue()).value.text.length() <= 0 || !(Boolean) mutableState.getValue()) {
                // For example, loading false, text "12" and an enabled state of true keep it true;
                // empty text or loading true sets it false.
                buttonEnabled = false;
            }
            // The current text is handed to rememberNavTarget together with the remembered action.
            String text = ((TextFieldHolder) state.getValue()).value.text;
            boolean loadingChanged = composer.changed(isLoading);
            Function1 function1 = this.onInputChanged;
            // The action is recreated only when loading or onInputChanged changes, or on the first
            // pass when the slot is still empty. The two MutableState objects it captures are not
            // compared.
            boolean invalid = loadingChanged | composer.changed(function1);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == ComposerEmpty.INSTANCE) {
                AccountSubmitAction action = new AccountSubmitAction(1, function1, state, mutableState, isLoading);
                composer.updateRememberedValue(action);
                remembered = action;
            }
            // The content is wrapped in a keyed composable lambda that captures visible, onClick
            // and both states. The trailing integer constants are passed through as they are.
            Divider.render(
                    UiSupportKt.rememberNavTarget(
                            text,
                            (Function0) remembered,
                            composer, 0
                    ),
                    buttonModifier,
                    buttonEnabled,
                    null,
                    ComposableLambdas.composableLambda(1746345780, new RewardActionItem(this.visible, this.onClick, state, mutableState), composer),
                    composer, 805306416, 504
            );
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
