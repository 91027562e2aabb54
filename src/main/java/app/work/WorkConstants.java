/*
 * Defines the prune delay as one day, converted to 86,400,000 milliseconds.
 */
package app.work;

import java.util.concurrent.TimeUnit;

public abstract class WorkConstants {

   public static final long pruneDelayMillis = TimeUnit.DAYS.toMillis(1L); // 1 Day
}
