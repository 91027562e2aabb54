/*
 * Reacts to finished executions by queuing a new ExecutionRunnable for each notification. Each
 * runnable carries the shared scheduler list, configuration and database along with that
 * notification's WorkGeneration.
 */
package app.work;

import androidx.work.impl.WorkDatabase;
import app.execution.ExecutionRunnable;
import app.prerequisite.WorkGeneration;
import app.tracing.WorkConfiguration;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Hands each execution result to an {@link ExecutionRunnable} on the executor.
 */
public final class ExecutionHandler implements ExecutionListener {
   public final Executor executor;
   /**
    * Shared by reference with every runnable created, so all of them see the same scheduler list.
    */
   public final List<Scheduler> schedulers;
   public final WorkConfiguration configuration;
   public final WorkDatabase database;

   public ExecutionHandler(Executor executor, List<Scheduler> list, WorkConfiguration workConfiguration, WorkDatabase workDatabase) {
      this.executor = executor;
      this.schedulers = list;
      this.configuration = workConfiguration;
      this.database = workDatabase;
   }

   @Override
   public final void onExecuted(WorkGeneration workGeneration, boolean needsReschedule) {
      // Only execute is called here, so whether the runnable runs on this thread or later depends
      // on the executor supplied.
      this.executor.execute(new ExecutionRunnable(this.schedulers, workGeneration, this.configuration, this.database, 2));
   }
}
