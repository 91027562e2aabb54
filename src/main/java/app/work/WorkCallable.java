/*
 * Runs one of two deferred jobs chosen by kind. Kind 0 casts target to Processor, appends to the
 * caller's list in first what findByWorkSpecId returns for the id in second, and returns that spec
 * from getWorkSpec. Any other kind casts target to ExecutorHolder and returns the result of
 * submitting a MultiTaskRunnable built from the Callable and ResultCallbackLambda.
 */
package app.work;

import androidx.work.impl.WorkDatabase;
import app.concurrent.ExecutorHolder;
import app.integration.ResultCallbackLambda;
import core.tasks.MultiTaskRunnable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkCallable implements Callable {
   public final int kind;
   public final Object target;
   public final Object first;
   public final Object second;

   public WorkCallable(Object target, int kind, Object first, Object second) {
      this.kind = kind;
      this.target = target;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object call() {
      // Objects passed for the wrong kind fail the casts below with ClassCastException.
      switch (this.kind) {
         default: {
            ExecutorHolder holder = (ExecutorHolder) this.target;
            Callable callable = (Callable) this.first;
            ResultCallbackLambda callback = (ResultCallbackLambda) this.second;
            return holder.executor.submit(new MultiTaskRunnable(2, callable, callback));
         }
         case 0: {
            Processor processor = (Processor) this.target;
            ArrayList results = (ArrayList) this.first;
            String workSpecId = (String) this.second;
            WorkDatabase database = processor.workDatabase;
            results.addAll(database.v().findByWorkSpecId(workSpecId));
            return database.u().getWorkSpec(workSpecId);
         }
      }
   }
}
