/*
 * Sends crash reports through a ReportTransport and tracks a backpressure level from a bounded
 * queue. The constructor sizes the queue of a one-thread executor from the configured maximum
 * rate. computeLevel raises the level by one per elapsed interval while that queue is full and
 * lowers it while it is not, keeping it within 0 to 100. sendReport logs, notes whether the sender
 * is under two seconds old, and leaves the outcome to a ReportSendCallback.
 */
package app.crashlytics;

import app.cache.RateLimitConfig;
import app.prerequisite.ConstraintAnchorStart;
import app.report.CrashReport;
import app.report.ReportListener;
import app.tasks.Priority;
import app.tasks.SendRequest;
import app.transport.ReportTransport;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RateLimitedReportSender {
    public final double maxRate;
    public final double backoffFactor;
    public final ReportTransport transport;
    public final long createdAtMs;
    public final ArrayBlockingQueue queue;
    public final ThreadPoolExecutor executor;
    public final int queueCapacity;
    public final long intervalMs;
    public final ConstraintAnchorStart dataStore;
    public int currentLevel;
    public long lastUpdateMs;

    public RateLimitedReportSender(ReportTransport transport, RateLimitConfig config, ConstraintAnchorStart dataStore) {
        double maxRate = config.maxRate;
        double backoffFactor = config.backoffFactor;
        // Seconds become milliseconds, and intervalSeconds must be positive because computeLevel
        // divides by intervalMs.
        long intervalMs = config.intervalSeconds * 1000L;
        this.maxRate = maxRate;
        this.backoffFactor = backoffFactor;
        this.intervalMs = intervalMs;
        this.transport = transport;
        this.dataStore = dataStore;
        createdAtMs = SystemClock.elapsedRealtime();
        // The fractional part of maxRate is dropped, so 10.9 gives a capacity of 10. A value below
        // 1 makes ArrayBlockingQueue throw IllegalArgumentException.
        queueCapacity = (int)this.maxRate;
        queue = new ArrayBlockingQueue(queueCapacity);
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
        currentLevel = 0;
        lastUpdateMs = 0L;
    }

    public final int computeLevel() {
        if (lastUpdateMs == 0L) {
            lastUpdateMs = System.currentTimeMillis();
        }

        // For example, with intervalMs at 60000 and 150000 ms since lastUpdateMs,
        // ellapsedIntervals is 2. At level 5 a full queue then gives 7 and a non-full one gives 3.
        long ellapsedIntervals = (System.currentTimeMillis() - lastUpdateMs) / intervalMs;
        int newLevel = queue.size() == queueCapacity ? Math.min(100, currentLevel + (int)ellapsedIntervals) : Math.max(0, currentLevel - (int)ellapsedIntervals);
        // lastUpdateMs is reset only when the level changes, so partial intervals keep adding up
        // while the level stays the same.
        if (currentLevel != newLevel) {
            currentLevel = newLevel;
            lastUpdateMs = System.currentTimeMillis();
        }

        return newLevel;
    }

    public final void sendReport(CrashReport report, ReportListener listener) {
        StringBuilder message = new StringBuilder("Sending report through Google DataTransport: ");
        message.append(report.name);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message.toString(), null);
        }

        // True within 2000 ms of construction, which tells the callback to wait before it reports
        // success.
        boolean coldStart = SystemClock.elapsedRealtime() - createdAtMs < 2000L;
        transport.send(new SendRequest(report.payload, Priority.HIGHEST, null), new ReportSendCallback(this, listener, coldStart, report));
    }
}
