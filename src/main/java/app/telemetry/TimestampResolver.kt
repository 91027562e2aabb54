/*
 * Decides a final timestamp only when a start has been recorded and no tracked resource is still
 * outstanding. startTimestamp, lastTimestamp and pendingIds are public and mutable, and resolve
 * only reads them. resolve returns lastTimestamp when both conditions hold, otherwise null with a
 * debug log, and keeps the answer in resolvedTimestamp. Once resolved is true, resolve returns the
 * stored value without checking again.
 */
package app.telemetry

import com.google.firebase.messaging.t_2
import app.common.TelemetryLogger
import logging.LogConfig
import logging.LogLevel
import logging.LogTag
import app.rum.metric.InitialResourceIdentifier

class TimestampResolver(
      initialResourceIdentifier: InitialResourceIdentifier,
      @JvmField val internalLogger: LogConfig,
) {
      @JvmField
      val resourceIdentifier = initialResourceIdentifier

      /**
       * Ids of resources still outstanding. A single entry makes resolve return null, whatever the
       * timestamps hold.
       */
      @JvmField
      val pendingIds = HashSet<Any>()

      @Volatile
      @JvmField
      var lastTimestamp: Long? = null

      @Volatile
      @JvmField
      var startTimestamp: Long? = null

      @Volatile
      @JvmField
      var resolvedTimestamp: Long? = null

      /**
       * While true, resolve skips all checks and returns whatever resolvedTimestamp currently
       * holds.
       */
      @Volatile
      @JvmField
      var resolved = false

      @Volatile
      @JvmField
      var settleState = t_2(6)

      // Gives the last timestamp only once a start is known and nothing is pending; otherwise null.
      fun resolve(): Long? {
            if (resolved) {
                  return resolvedTimestamp
            }

            // A missing start is checked first, so the result is null even when nothing is
            // pending.
            if (startTimestamp == null) {
                  resolvedTimestamp = null
                  TelemetryLogger.log(
                        internalLogger,
                        LogLevel.DEBUG,
                        LogTag.MAINTAINER,
                        { "No start timestamp to resolve from" },
                        null,
                        null,
                        56
                  )
            } else if (pendingIds.isNotEmpty()) {
                  resolvedTimestamp = null
                  TelemetryLogger.log(
                        internalLogger,
                        LogLevel.DEBUG,
                        LogTag.MAINTAINER,
                        { "Resources are still pending" },
                        null,
                        null,
                        56
                  )
            } else {
                  // lastTimestamp may itself still be null here, and then null is the result.
                  resolvedTimestamp = lastTimestamp
            }

            return resolvedTimestamp
      }
}
