package app.work;

import app.tracing.ResultPayload;

/**
 * A {@link WorkerResult} holding the given {@link ResultPayload}.
 */
public final class FailureResult extends WorkerResult {

   public final ResultPayload data;

   public FailureResult(ResultPayload data) {
      // Stored as given; null is not rejected.
      this.data = data;
   }
}
