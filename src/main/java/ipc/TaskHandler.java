/*
 * In kind 6, finishes scheduled tasks on the handler's looper thread. A what-1 message carries a
 * Task and its result, and the handler clears the task from its Scheduler's current or pending
 * slot. If the task is still current, the handler publishes the result through scheduler.liveData.
 * It then releases the task's latch and marks the task finished. Other kinds fall back to
 * Handler's own handleMessage, and the callback constructor lets a Handler.Callback see messages
 * first.
 */
package ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.lifecycle.M_2;

import loader.Scheduler;

import v2.Task;
import v2.TaskMessage;
import v2.TaskState;

import java.util.concurrent.CountDownLatch;

public class TaskHandler extends Handler {

    /**
     * Only kind 6 gets custom handling in handleMessage.
     */
    public final int kind;

    public TaskHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        Looper.getMainLooper();
    }

    public TaskHandler(Looper looper, int kind, boolean useMainLooper) {
        super(looper);
        this.kind = kind;
    }

    public TaskHandler(Looper looper, Handler.Callback callback, int kind) {
        super(looper, callback);
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        switch (kind) {
            case 6: {
                TaskMessage taskMessage = (TaskMessage) message.obj;
                int what = message.what;
                // Only what 1 does work; what 2 reads the task and nothing more, and any other
                // value is ignored.
                if (what != 1) {
                    if (what == 2) {
                        Task task = taskMessage.task;
                    }
                } else {
                    Task task = taskMessage.task;
                    Object value = taskMessage.args[0];
                    // A cancelled task never publishes its value. It only gives up the pending
                    // slot if it still holds it, and finally releases the latch even if reset
                    // throws.
                    boolean cancelled = task.cancelled.get();
                    if (cancelled) {
                        CountDownLatch latch = task.latch;
                        try {
                            Scheduler scheduler = task.scheduler;
                            Task current = scheduler.pending;
                            if (current == task) {
                                SystemClock.uptimeMillis();
                                scheduler.pending = null;
                                scheduler.reset();
                            }
                        } finally {
                            latch.countDown();
                        }
                    } else {
                        try {
                            Scheduler scheduler = task.scheduler;
                            Task current = scheduler.current;
                            // A live task publishes only if it is the scheduler's current task and
                            // the scheduler is not closed. Otherwise, if it is the pending task,
                            // that slot is cleared and reset runs. A task in neither slot changes
                            // nothing here, but it is still released and marked finished.
                            if (current != task) {
                                Task pending = scheduler.pending;
                                if (pending == task) {
                                    SystemClock.uptimeMillis();
                                    scheduler.pending = null;
                                    scheduler.reset();
                                }
                            } else {
                                boolean closed = scheduler.closed;
                                if (!closed) {
                                    SystemClock.uptimeMillis();
                                    scheduler.current = null;
                                    M_2 liveData = scheduler.liveData;
                                    if (liveData != null) {
                                        // Main-thread deliveries use i and any other thread uses
                                        // j; the choice compares the running looper with the main
                                        // looper.
                                        if (Looper.myLooper() == Looper.getMainLooper()) {
                                            liveData.i(value);
                                        } else {
                                            liveData.j(value);
                                        }
                                    }
                                }
                            }
                        } finally {
                            // Released in finally so that waiters on the latch wake even if
                            // delivery or reset throws. The FINISHED state below is set only when
                            // no exception escaped.
                            task.latch.countDown();
                        }
                    }
                    task.state = TaskState.FINISHED;
                }
                break;
            }
            default: {
                super.handleMessage(message);
                break;
            }
        }
    }
}
