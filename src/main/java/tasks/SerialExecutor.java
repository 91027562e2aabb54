package tasks;

import taskcore.PendingLinkTask;

import flows.FlowUtils;

import cards.CardsUpdateHost;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** The {@code SerialExecutor} executes operations in FIFO order using a provided {@code Executor} */
public final class SerialExecutor implements Executor {
  public final Object lock = new Object();
  public final ExecutorService executor;

  // Tail is updated to have the previous value when a call to enqueue()
  // occurs. Enqueue() then subsequently updates the tail to the Task it returns.
  public PendingLinkTask tail = FlowUtils.forResult(null);

  public SerialExecutor(ExecutorService executor) {
    this.executor = executor;
  }

  public PendingLinkTask enqueue(final Runnable runnable) {
    synchronized (lock) {
      // Chaining onto the previous tail under the lock keeps runnables in submission order, even
      // across threads.
      tail = tail.addCallback(executor, new CardsUpdateHost(runnable, 11));
      return tail;
    }
  }

  /**
   * Runs directly on the executor, bypassing the tail, so it is not ordered with enqueued work.
   */
  @Override
  public void execute(Runnable runnable) {
    executor.execute(runnable);
  }
}
