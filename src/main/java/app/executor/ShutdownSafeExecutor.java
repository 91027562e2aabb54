/*
 * Exposes one process-wide single-thread scheduled executor as a plain ExecutorService, passing
 * every call through to it, and registers a JVM shutdown hook that receives the executor. Tasks
 * run one at a time in submission order, on a thread from ExecutorThreadFactory.
 */
package app.executor;

import app.hooks.ExecutorShutdownHook;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ShutdownSafeExecutor extends AbstractExecutorService {
    public static final ShutdownSafeExecutor INSTANCE = new ShutdownSafeExecutor();
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(ExecutorThreadFactory.INSTANCE);

    public ShutdownSafeExecutor() {
        try {
            // addShutdownHook throws IllegalStateException once the VM is shutting down. Catching
            // it lets INSTANCE still be built, and the executor stays usable without the hook.
            Runtime.getRuntime().addShutdownHook(new ExecutorShutdownHook(executor));
        } catch (IllegalStateException e) {
            // the VM is already shutting down
        }
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.executor.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        this.executor.execute(command);
    }

    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.executor.shutdownNow();
    }
}
