package app.work;

import app.prerequisite.WorkGeneration;

/**
 * Notified when the execution of a piece of work completes.
 */
public interface ExecutionListener {
   /**
    * Receives the finished work's generation and whether it asked to be rescheduled.
    */
   void onExecuted(WorkGeneration workGeneration, boolean needsReschedule);
}
