/*
 * Exposes an enabled flag, a timeout, a ratio, and a load method taking a Kotlin Continuation.
 */
package settings2;

import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface ConfigValues {
  Boolean getEnabled();

  Duration getTimeout();

  Double getRatio();

  Object load(Continuation<?> continuation);
}
