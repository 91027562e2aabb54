/*
 * Process-wide singleton that owns one MainThreadExecutor; it is created on the first getInstance
 * call.
 */
package executor;

import G2.d_2;

import app.common.p_2;

public final class ServiceRegistry extends p_2 {
    public static volatile ServiceRegistry instance;
    public final MainThreadExecutor executors = new MainThreadExecutor();
    public static final d_2 lock = new d_2(1);

    // Lazily creates the shared instance with double-checked locking.
    public static ServiceRegistry getInstance() {
        // The fast path reads the volatile field without locking, and volatile guarantees other
        // threads see a fully constructed instance.
        if (instance != null) {
            return instance;
        }
        synchronized (ServiceRegistry.class) {
            // Checked again under the lock so that two racing callers still create only one
            // instance.
            if (instance == null) {
                instance = new ServiceRegistry();
            }
        }
        return instance;
    }
}
