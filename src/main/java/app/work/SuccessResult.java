package app.work;

import app.tracing.DefaultResultPayload;
import app.tracing.ResultPayload;

/**
 * A {@link WorkerResult} holding a default {@link ResultPayload}.
 */
public final class SuccessResult extends WorkerResult {

   public final ResultPayload output;

   public SuccessResult() {
      // Each instance gets its own new DefaultResultPayload.
      this.output = new DefaultResultPayload();
   }
}
