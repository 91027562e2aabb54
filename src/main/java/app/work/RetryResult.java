package app.work;

/**
 * A {@link WorkerResult} holding a status code, -256 by default.
 */
public final class RetryResult extends WorkerResult {

   public final int status;

   public RetryResult() {
      // Delegates with -256, the same value WorkTask passes to setStopReason.
      this(-256);
   }

   public RetryResult(int retryCode) {
      this.status = retryCode;

   }
}
