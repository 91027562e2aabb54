/*
 * Disposer that does nothing on dispose; the switch on kind has no cases, so every kind falls
 * through.
 */
package app.util;

import app.runtime.state.EffectDisposer;

public final class NoOpDisposable implements EffectDisposer {

    public final int kind;

    public NoOpDisposable(int i) {
        this.kind = i;
    }

    private final void ignore() {
    }

    private final void skip() {
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
        }
    }
}
