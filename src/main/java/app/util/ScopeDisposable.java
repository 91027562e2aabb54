/*
 * Ends a TransitionBuilder's scope on dispose: onDisposed runs first, then the transition state is
 * told the transition ended.
 */
package app.util;

import app.runtime.state.EffectDisposer;

public final class ScopeDisposable implements EffectDisposer
{

    public final int kind;
    public final TransitionBuilder owner;

    public ScopeDisposable(TransitionBuilder owner, int index)
    {
        this.kind = index;
        this.owner = owner;
    }

    @Override
    public final void dispose()
    {
        int disposableType = this.kind;
        Object scopeObject = this.owner;

        // Every kind, 0 or any other, takes the same two steps in the same order.
        switch (disposableType) {
            case 0:
                TransitionBuilder transition0 = (TransitionBuilder) scopeObject;
                transition0.onDisposed();
                transition0.transitionState.onTransitionEnd();
                break;
            default:
                TransitionBuilder transition1 = (TransitionBuilder) scopeObject;
                transition1.onDisposed();
                transition1.transitionState.onTransitionEnd();
                break;
        }
    }
}
