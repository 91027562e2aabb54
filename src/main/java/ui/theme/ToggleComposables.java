/*
 * Composable functions for a toggle. ToggleContent keeps an expand state across recompositions and
 * shows a positioned popup while either its current or target state is true. ToggleIndicator
 * renders the indicator with default content padding. Both follow the composer's restart-group
 * protocol: work out which parameters changed, either run the body or skip to the group end, then
 * register an update block so the function can be rerun with the same arguments.
 */
package ui.theme;

import androidx.compose.foundation.F0_2;
import app.runtime.state.Composer;
import app.runtime.state.ComposerEmpty;
import app.runtime.state.ComposerUtils;
import app.runtime.state.EmptyMarker;
import app.runtime.state.MutableState;
import app.runtime.state.ScopeUpdateScope;
import app.ui.callbacks.CompositionLocals;
import app.util.ExpandState;
import graphics.OffsetValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;
import layout.ColorScheme;
import layout.LayoutScope;
import metrics.ContextHolder;
import modifier.Modifier;
import modifier.ModifierCompanion;
import popup.PopupSettings;
import popup.Popups;

public abstract class ToggleComposables {
    /**
     * Built once at class load and used as ToggleContent's exitAnimation whenever defaults are
     * applied.
     */
    public static final PopupSettings placeholderLambda = new PopupSettings(14);

    public static final void ToggleContent(boolean checked, Function0 onClick, Modifier modifier, long background, F0_2 enterAnimation, PopupSettings exitAnimation, ComposableLambda content, Composer composer, int changed) {
        composer.startRestartGroup(-2135362555);
        // The caller's changed bits are merged with this call's own comparisons: checked adds 4 if
        // it differs from the last composition, else 2, and modifier adds 256 or 128.
        int dirty = changed | (composer.changed(checked) ? 4 : 2) | (composer.changedObject(modifier) ? 256 : 128) | 0x32c00;
        F0_2 enterAnimation_;
        PopupSettings exitAnimation_;
        // When the dirty bits show no relevant change, the else branch skips the whole body and
        // passes the incoming arguments to the restart block.
        if (composer.shouldExecute((0x92493 & dirty) != 599186, dirty & 1)) {
            composer.startDefaults();
            // With bit 1 of changed set and defaults still valid, the passed animations are kept.
            // Otherwise background, enterAnimation and exitAnimation are all replaced by defaults.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                enterAnimation_ = enterAnimation;
                exitAnimation_ = exitAnimation;
            } else {
                // default offset: both packed halves are 0f
                float zero = 0;
                // Both halves come from floatToRawIntBits(0f), so the packed value is 0L and any
                // background passed in is overwritten.
                background = (long) Float.floatToRawIntBits(zero) << 32 | 0xffffffffL & Float.floatToRawIntBits(zero);
                enterAnimation_ = androidx.compose.foundation.q_2.i(composer);
                exitAnimation_ = placeholderLambda;
            }
            composer.endDefaults();
            // The ExpandState is created only while the slot still holds the empty marker, then
            // stored, so later recompositions that find it reuse the same instance.
            Object value = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.empty;
            if (value == empty) {
                value = new ExpandState(Boolean.FALSE);
                composer.updateRememberedValue(value);
            }
            ExpandState expandState = (ExpandState) value;
            Boolean checked_ = checked;
            // The target is updated on every composition. The check below reads both currentState
            // and targetState, so with checked false the popup branch still runs while
            // currentState remains true.
            expandState.targetState.setValue(checked_);
            // With both states false nothing is shown, but an empty replace group with its own key
            // is still emitted so each branch has a group.
            if (!(Boolean) expandState.currentState.getValue() && !(Boolean) expandState.targetState.getValue()) {
                composer.startReplaceGroup(1378753932);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1377962068);
                // Remembered in the next slot. The bounds start at OffsetValue.INITIAL and are
                // shared by the position callback and the content lambda.
                Object mutableState = composer.rememberedValue();
                if (mutableState == empty) {
                    long initialOffset = OffsetValue.INITIAL;
                    mutableState = ComposerUtils.mutableStateOf(new OffsetValue(initialOffset));
                    composer.updateRememberedValue(mutableState);
                }
                MutableState bounds = (MutableState) mutableState;
                ContextHolder contextHolder = (ContextHolder) composer.consume(CompositionLocals.contextHolder);
                // Created once over bounds and remembered, so the position provider receives the
                // same callback instance on each recomposition.
                Object callback = composer.rememberedValue();
                if (callback == empty) {
                    callback = new OrderHistoryItem2(bounds, 0);
                    composer.updateRememberedValue(callback);
                }
                Function2 positionCallback = (Function2) callback;
                // The position provider combines the background offset, the ambient ContextHolder
                // and the callback. The content lambda is remembered under a fixed key and
                // captures the expand state, bounds, enter animation, modifier and content.
                Popups.show(new MenuPositionProvider(background, contextHolder, positionCallback), onClick, exitAnimation_,
                        ComposableLambdas.rememberLambda(-47803778, new ToggleContentLambda(expandState, bounds, enterAnimation_, modifier, content), composer),
                        composer, 3504, 0);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
            enterAnimation_ = enterAnimation;
            exitAnimation_ = exitAnimation;
        }
        // A non-null scope gets an update block that captures the resolved arguments and the
        // original changed bits, so the composer can rerun this function by itself.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ToggleContentUpdate(checked, onClick, modifier, background, enterAnimation_, exitAnimation_, content, changed);
        }
    }

    public static final void ToggleIndicator(Function0 onClick, Modifier modifier, boolean checked, LayoutScope background, ComposableLambda content, Composer composer, int changed) {
        composer.startRestartGroup(-1988562892);
        // onClick adds 4 when its instance changed since the last composition, else 2.
        int dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed | 0x6db0;
        Modifier modifier_;
        LayoutScope background_;
        if (composer.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            ColorScheme defaultPadding = IndicatorDefaults.contentPadding;
            // Receives the dirty bits masked by 0x7fffe, which keeps only bits 1 through 18 and
            // clears bit 0.
            IndicatorRenderer.render(onClick, defaultPadding, content, composer, dirty & 0x7fffe);
            // After rendering, the restart block receives the empty modifier, the default padding
            // and checked true, not the values passed in.
            modifier_ = ModifierCompanion.empty;
            background_ = defaultPadding;
            checked = true;
        } else {
            composer.skipToGroupEnd();
            modifier_ = modifier;
            background_ = background;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ToggleIndicatorUpdate(onClick, modifier_, checked, background_, content, changed);
        }
    }
}
