/*
 * Hosts a set of AnimatedState objects and composes a driver for them. While the host is visible
 * or animating, compose remembers a RetryLoopCoroutine and launches it as an effect keyed on this
 * host; otherwise it emits an empty group.
 */
package app.util;

import app.runtime.state.ComposeEffects;
import app.runtime.state.ComposerEmpty;
import app.runtime.state.ComposerHandle;
import app.runtime.state.ComposerUtils;
import app.runtime.state.RestartScopeHandle;
import app.runtime.state.StateRecord;
import app.runtime.state.WritableState;
import kotlin.jvm.functions.Function2;
import vectors.ObjectVector;

public final class OverlayHost
{

    /**
     * Starts with capacity 16; DisposableAction kind 0 removes entries from it.
     */
    public final ObjectVector animations = new ObjectVector(new AnimatedState[16]);
    public final StateRecord isAnimating = ComposerUtils.mutableStateOf(Boolean.FALSE);

    public long lastUpdateTime = Long.MIN_VALUE;
    public final StateRecord isVisible = ComposerUtils.mutableStateOf(Boolean.TRUE);

    public final void compose(int i, ComposerHandle composer)
    {
        composer.startRestartGroup(-318043801);
        // 4 means this host changed since the last composition and 2 means unchanged, ORed with
        // the caller's flags in i; the body runs unless the low two bits are exactly 2, subject to
        // shouldExecute and bit 0.
        int dirty = ((composer.changed(this)) ? 4 : 2) | i;
        if (composer.shouldExecute((dirty & 3) != 2, (dirty & 1)))
        {
            // The mutable state is remembered once per slot and handed to the coroutine each time
            // it is rebuilt.
            Object obj = composer.rememberedValue();
            if (obj == ComposerEmpty.EMPTY)
            {
                obj = ComposerUtils.mutableStateOf(null);
                composer.updateRememberedValue(obj);
            }
            WritableState mutableState = (WritableState) obj;
            if (!(Boolean) this.isVisible.getValue() && !(Boolean) this.isAnimating.getValue())
            {
                // Distinct group keys let the composer tell the empty branch from the effect
                // branch when switching between them.
                composer.startReplaceGroup(1721270456);
                composer.end(false);
            } else
            {
                composer.startReplaceGroup(1719883733);
                boolean changed = composer.changed(this);
                obj = composer.rememberedValue();
                // A new coroutine is built when this host changed or nothing was remembered yet;
                // otherwise the remembered one is reused.
                if (changed || obj == ComposerEmpty.EMPTY)
                {
                    obj = new RetryLoopCoroutine(mutableState, this, null);
                    composer.updateRememberedValue(obj);
                }
                ComposeEffects.launchEffect(composer, this, (Function2) obj);
                composer.end(false);
            }
        } else
        {
            composer.skipToGroupEnd();
        }
        RestartScopeHandle scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null)
        {
            // Registers how to recompose this scope later, carrying this host and the same flags.
            scopeUpdateScope.updateBlock = new UpdateRewardsLambda(this, i, 0);
        }
    }
}
