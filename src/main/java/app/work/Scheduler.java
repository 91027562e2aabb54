package app.work;

import app.prerequisite.WorkSpecInfo;

/**
 * Schedules work specs and cancels them by id.
 */
@SuppressWarnings("WeakerAccess")
public interface Scheduler {
   void cancel(String workSpecId);
   /**
    * Enabled schedulers receive the eligible work, the others the unscheduled work.
    */
   boolean isEnabled();
   /**
    * Schedulers.schedule never passes an empty array.
    */
   void schedule(WorkSpecInfo... workSpecs);
}
