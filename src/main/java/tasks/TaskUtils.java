/*
 * Combines two TaskSource objects into one PendingLinkTask. A TaskCompletion wraps a new
 * TaskState's pending task, and one callback, registered on both sources under the shared
 * executorKey, is what may complete it.
 */
package tasks;

import taskcore.PendingLinkTask;
import taskcore.TaskCompletion;
import taskcore.TaskSource;
import taskcore.TaskState;

import app.braze.bridge.CompletionCallback;

import callbacks.CallbackKey;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskUtils {
  public static final CallbackKey executorKey = new CallbackKey(0);

  // Both tasks report to one shared callback that completes the returned task.
  public static PendingLinkTask merge(final TaskSource t1, final TaskSource t2) {
    final TaskState state = new TaskState();
    final TaskCompletion tcs = new TaskCompletion(state.pendingTask);

    // One flag, starting false, is handed to the callback that both sources share.
    AtomicBoolean isLeftFinished = new AtomicBoolean(false);
    final CompletionCallback continuation = new CompletionCallback(tcs, 12, isLeftFinished, state);

    t1.addCallback(executorKey, continuation);
    t2.addCallback(executorKey, continuation);

    return tcs.task;
  }
}
