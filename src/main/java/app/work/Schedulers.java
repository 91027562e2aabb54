/*
 * Collects work specs from the database and hands them to schedulers. Inside a block bracketed by
 * workDatabase.c() and k(), it stamps specs with the current time through markWorkScheduled. It
 * gathers two lists: eligible plus scheduled work for enabled schedulers, and unscheduled work for
 * the others. Schedulers are called only after k() has run.
 */
package app.work;

import androidx.work.impl.WorkDatabase;
import app.prerequisite.WorkSpecDao;
import app.prerequisite.WorkSpecInfo;
import app.tracing.Logger;
import app.tracing.TracedOperation;
import app.tracing.WorkConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the work stored in the database to the given schedulers.
 */
public abstract class Schedulers {

   public static final String TAG = Logger.tagged("Schedulers");

   public static void schedule(
         WorkConfiguration config,
         WorkDatabase workDatabase,
         List<Scheduler> schedulers) {

      // A null or empty scheduler list returns before the database is touched.
      if (schedulers == null || schedulers.size() == 0) {
         return;
      }

      ArrayList<WorkSpecInfo> enqueuedWorkSpecs;
      ArrayList<WorkSpecInfo> allEligibleWorkSpecs;

      WorkSpecDao taskDao = workDatabase.u();

      workDatabase.c();
      try {
         ArrayList<WorkSpecInfo> eligibleWork = taskDao.getEligibleWork();
         markWorkScheduled(
               taskDao,
               config.tracer,
               eligibleWork);

         // Capped at config.schedulerLimit; eligibleWork was stamped above and is appended below,
         // so enabled schedulers receive these specs ahead of it.
         allEligibleWorkSpecs = taskDao.getScheduledWork(config.schedulerLimit);
         markWorkScheduled(
               taskDao,
               config.tracer,
               allEligibleWorkSpecs);

         allEligibleWorkSpecs.addAll(eligibleWork);

         enqueuedWorkSpecs = taskDao.getUnscheduledWork();
         // Reached only when every read and stamp above finished without throwing; k() runs in the
         // finally either way.
         workDatabase.p();
      } finally {
         workDatabase.k();
      }

      // Eligible work goes to the enabled schedulers.
      if (allEligibleWorkSpecs.size() > 0) {
         // One array is built and handed to every enabled scheduler, so they all share the same
         // array instance.
         WorkSpecInfo[] infos = allEligibleWorkSpecs.toArray(
               new WorkSpecInfo[allEligibleWorkSpecs.size()]);

         for (Scheduler s : schedulers) {
            if (s.isEnabled()) {
               s.schedule(infos);
            }
         }
      }

      // Unscheduled work goes to the schedulers that are not enabled.
      if (enqueuedWorkSpecs.size() > 0) {
         WorkSpecInfo[] infos = enqueuedWorkSpecs.toArray(
               new WorkSpecInfo[enqueuedWorkSpecs.size()]);

         for (Scheduler s : schedulers) {
            if (!s.isEnabled()) {
               s.schedule(infos);
            }
         }
      }
   }

   public static void markWorkScheduled(
         WorkSpecDao workSpecDao,
         TracedOperation tracer,
         ArrayList<WorkSpecInfo> workSpecs) {
      // An empty list skips the clock read; otherwise every spec in the batch gets the same
      // timestamp, so three specs all receive one now value.
      if (workSpecs.size() > 0) {
         long now = System.currentTimeMillis();
         for (WorkSpecInfo workSpecInfo : workSpecs) {
            workSpecDao.setLastEnqueueTime(workSpecInfo.id, now);
         }
      }
   }
}
