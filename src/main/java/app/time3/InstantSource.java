/*
 * Single-method contract for objects that can produce a kotlin.time.Instant.
 */
package app.time3;

import kotlin.time.Instant;

public interface InstantSource {
    Instant toInstant();
}
