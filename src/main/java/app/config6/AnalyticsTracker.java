/*
 * Holds the shared IO dispatcher for later work. Construction also reads two other dispatcher
 * holders but keeps only the IO one.
 */
package app.config6;

import app.coroutines.AppDispatchers;
import app.coroutines.Deferred;
import app.coroutines.internal.IoDispatcherProvider;
import app.coroutines.scheduling.CoroutineContextHolder;
import app.coroutines.scheduling.IoDispatcher;

public final class AnalyticsTracker {

    /**
     * Set once in the constructor from IoDispatcher.INSTANCE.
     */
    public final IoDispatcher ioDispatcher;

    public AnalyticsTracker() {
        // Reads the shared dispatchers; only the IO one is kept.
        CoroutineContextHolder defaultContext = AppDispatchers.DEFAULT;
        this.ioDispatcher = IoDispatcher.INSTANCE;
        Deferred mainDispatcher = IoDispatcherProvider.dispatcher;
    }
}
