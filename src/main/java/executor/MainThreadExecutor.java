/*
 * Bundles a Handler slot, a lock object and a fixed pool of four threads built with
 * NamedThreadFactory(0).
 */
package executor;

import android.os.Handler;

import app.common.p_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadExecutor extends p_2 {
    /**
     * Volatile, so a Handler assigned by one thread becomes visible to the others.
     */
    public volatile Handler mainHandler;
    public final Object monitor = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new NamedThreadFactory(0));
}
