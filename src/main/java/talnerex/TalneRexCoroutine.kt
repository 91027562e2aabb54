/*
 * A suspend function sends one INFO telemetry log through the given SdkCore's logger. The log
 * reports that the view-tracking compose instrumentation is disabled, and it puts the
 * instrumentation type in both the message text and the attached context map.
 */
package talnerex

import concurrency.TaskScope
import instrumentation.InstrumentationType
import logging.LogLevel
import logging.LogTarget
import logsupport.LoggerDefaults
import messages.MessageSupplier
import sdk.SdkCore

class TalneRexCoroutine(
    val target: SdkCore
) : suspend (TaskScope) -> Unit {

    /**
     * Nothing is logged when logger() returns null, and the scope argument is never read.
     */
    override suspend fun invoke(scope: TaskScope) {
        val msg = "Datadog Compose Integration Telemetry: " +
            InstrumentationType.ViewTracking.typeName()
        val ctx = mapOf(
            "compose_instrumentation" to mapOf(
                "enabled" to false,
                "instrumentation_type" to InstrumentationType.ViewTracking
            )
        )

        (target as? SdkCore)
            ?.logger()
            ?.let { logger ->
                LoggerDefaults.log(
                    logger,
                    LogLevel.INFO,
                    LogTarget.TELEMETRY,
                    MessageSupplier(msg, 3),
                    null,
                    ctx,
                    8
                )
            }
    }

}
