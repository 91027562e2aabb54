/*
 * Runs one of two checks for a ForegroundProcess, picked by type. Type 0 tests whether the stored
 * work spec should be held back, and any other value tries to move the work from ENQUEUED to
 * RUNNING; both return a Boolean.
 */
package app.work;

import androidx.work.impl.WorkDatabase;
import app.executor2.TaskQueue;
import app.prerequisite.WorkSpecDao;
import app.prerequisite.WorkSpecInfo;
import app.sql.SqlStatement;
import app.tracing.Logger;
import app.tracing.WorkInfoState;

import java.util.concurrent.Callable;

public final class WorkTask implements Callable {

   public final int type;
   public final ForegroundProcess input;

   public WorkTask(ForegroundProcess process, int taskType) {
      this.type = taskType;
      this.input = process;
   }

   @Override
   public final Object call() {
      switch (this.type) {
         case 0:
            return this.canExecute();
         default:
            return this.attemptExecution();
      }
   }

   /**
    * Returns true when the spec is not ENQUEUED, or when periodic or retried work is polled before
    * its next schedule time; ENQUEUED work that is due returns false. A periodic spec due 5000 ms
    * from now gives true, and a first-attempt one-time spec gives false.
    */
   private Boolean canExecute() {
      boolean allow = true;
      WorkSpecInfo spec = this.input.workSpec;
      String taskId = spec.workId;

      boolean isEnqueued = WorkInfoState.ENQUEUED == spec.state;
      if (isEnqueued) {
         if (spec.isPeriodic() || WorkInfoState.ENQUEUED == spec.state && spec.runAttemptCount > 0) {
            // Periodic or retried work waits until its scheduled time.
            long now = System.currentTimeMillis();
            if (now < spec.nextScheduleTimeMillis()) {
               Logger.get().debug(
                     GraphicsLayerScope.TAG,
                     "Delaying execution for " + taskId + " because it is being executed before schedule.");
               return Boolean.valueOf(true);
            }
         }
         allow = false;
      } else {
         Logger.get().debug(GraphicsLayerScope.TAG, taskId + " is not in ENQUEUED state. Nothing more to do");
      }
      return Boolean.valueOf(allow);
   }

   /**
    * When the DAO reports ENQUEUED, sets RUNNING, runs the update, records stop reason -256 (the
    * same value RetryResult uses by default) and returns true; any other state returns false with
    * no writes.
    */
   private Boolean attemptExecution() {
      WorkSpecDao workSpecDao = this.input.workSpecDao;
      String workSpecId = this.input.workId;

      boolean started;
      if (workSpecDao.getState(workSpecId) == WorkInfoState.ENQUEUED) {
         workSpecDao.setState(WorkInfoState.RUNNING, workSpecId);
         // Runs the DAO's shared update statement for this work id in its own transaction.
         WorkDatabase database = workSpecDao.database;
         database.b();
         TaskQueue statementQueue = workSpecDao.updateStatement;
         SqlStatement statement = statementQueue.acquire();
         started = true;
         statement.bindString(1, workSpecId);
         try {
            database.c();
            try {
               statement.executeUpdateDelete();
               database.p();
            } finally {
               database.k();
            }
         } finally {
            // Released in the outer finally, so the shared statement goes back to its queue even
            // if c(), the update or k() throws.
            statementQueue.release(statement);
         }
         // Skipped when the update throws, since the exception leaves the method first.
         workSpecDao.setStopReason(-256, workSpecId);
      } else {
         started = false;
      }
      return started;
   }
}
