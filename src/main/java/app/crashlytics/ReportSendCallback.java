/*
 * Finishes a crash report send. On error the exception goes to the listener. Otherwise the
 * listener gets success; when shouldWait is set, the callback first starts a background task for
 * the sender and blocks up to two seconds on a latch given to that task. Success is reported after
 * the wait whether or not the latch was released.
 */
package app.crashlytics;

import app.report.CrashReport;
import app.report.ReportExecutors;
import app.report.ReportListener;
import app.tasks.ResultCallback;

import core.tasks.MultiTaskRunnable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ReportSendCallback implements ResultCallback {
    public final RateLimitedReportSender reporter;
    public final ReportListener listener;
    public final boolean shouldWait;
    public final CrashReport report;

    public ReportSendCallback(RateLimitedReportSender reporter, ReportListener listener, boolean shouldWait, CrashReport report) {
        this.reporter = reporter;
        this.listener = listener;
        this.shouldWait = shouldWait;
        this.report = report;
    }

    @Override
    public final void onComplete(Exception exception) {
        if (exception != null) {
            this.listener.onFailure(exception);
        } else if (this.shouldWait) {
            CountDownLatch latch = new CountDownLatch(1);
            (new Thread(new MultiTaskRunnable(14, this.reporter, latch))).start();
            TimeUnit unit = TimeUnit.SECONDS;
            ExecutorService executor = ReportExecutors.EXECUTOR;
            // Waits up to two seconds for the latch, ignoring interrupts and restoring the flag afterwards.
            boolean interrupted = false;
            try {
                long remainingNanos = unit.toNanos(2L);
                long deadline = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                    }
                    // After an interrupt the wait resumes with the time left before the deadline,
                    // so the total stays near two seconds. A negative remainder makes the next
                    // await return at once.
                    remainingNanos = deadline - System.nanoTime();
                    interrupted = true;
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            this.listener.onSuccess(this.report);
        } else {
            this.listener.onSuccess(this.report);
        }

    }
}
