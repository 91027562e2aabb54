/*
 * Holds the settings for time synchronisation against a server list and queues sync work on its
 * own executor. sync() rejects calls once the state is STOPPED, and it queues a TaskRunnable for
 * this service unless the state is already SYNCING. The state and the last sync time are atomics,
 * so they can be read and written across threads without locks. The state starts at IDLE and the
 * last sync time at 0.
 */
package app.kronos;

import account.profile.ConfigProvider;

import app.prerequisite.ConstraintAnchorStart;

import ntp.NtpSource;

import tasks.TaskRunnable;

import tracking.SyncTracker;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SyncService {
    public final NtpSource ntpSource;
    public final ConstraintAnchorStart clockStore;
    public final SyncTracker tracker;
    public final List servers;
    public final long timeoutMs;
    public final long minWaitMs;
    public final long maxWaitMs;
    public final long syncIntervalMs;
    public final AtomicReference<SyncState> state;
    public final AtomicLong lastSyncTime;
    public final ExecutorService executor;

    public SyncService(NtpSource ntpSource, ConfigProvider configProvider, ConstraintAnchorStart clockStore, SyncTracker tracker, List servers, long syncIntervalMs, long timeoutMs, long minWaitMs, long maxWaitMs) {
        this.ntpSource = ntpSource;
        this.clockStore = clockStore;
        this.tracker = tracker;
        this.servers = servers;
        this.syncIntervalMs = syncIntervalMs;
        this.timeoutMs = timeoutMs;
        this.minWaitMs = minWaitMs;
        this.maxWaitMs = maxWaitMs;
        this.state = new AtomicReference(SyncState.IDLE);
        this.lastSyncTime = new AtomicLong(0L);
        // A single-thread executor runs queued tasks one after another and never two at once.
        this.executor = Executors.newSingleThreadExecutor(KronosThreadFactory.INSTANCE);
    }

    public final void checkNotShutdown() {
        if ((SyncState)this.state.get() == SyncState.STOPPED) {
            throw new IllegalStateException("Service already shutdown");
        }
    }

    public final void sync() {
        this.checkNotShutdown();
        SyncState currentState = (SyncState)this.state.get();
        // While the state is IDLE, each call queues another task; only SYNCING skips the submit.
        if (currentState != SyncState.SYNCING) {
            this.executor.submit(new TaskRunnable(this, 8));
        }

    }
}
