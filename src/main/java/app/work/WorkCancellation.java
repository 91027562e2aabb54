package app.work;

import java.util.concurrent.CancellationException;

/**
 * A {@link CancellationException} carrying a reason code.
 */
public final class WorkCancellation extends CancellationException {
   /**
    * Set once. The no-message superclass constructor is used, so getMessage() returns null.
    */
   public final int reason;

   public WorkCancellation(int reason) {
      this.reason = reason;
   }
}
