/*
 * Ties a queued ActionRunnable to the handler of its DelayedActionHolder, so that disposing it
 * removes the callback.
 */
package app.lifecycle;

import app.tasks.ActionRunnable;
import app.tasks.MenuProductUiState;

public final class RunnableDisposable implements MenuProductUiState {
    public final DelayedActionHolder owner;
    public final ActionRunnable callback;

    public RunnableDisposable(DelayedActionHolder owner, ActionRunnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        ActionRunnable callback = this.callback;
        // Removes every pending post of this callback from the owner's handler; if it already ran
        // or was never posted, nothing happens.
        this.owner.handler.removeCallbacks(callback);
    }
}
