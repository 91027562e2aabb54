/*
 * Defines a fixed set of labeled metric event names, each returned as its text when the instance
 * is invoked as a function.
 */
package app.intake

class MetricMessage private constructor(private val text: String) : () -> String {

    override fun invoke(): String = text

    companion object {
        val BATCH_CLOSED     = MetricMessage("[Mobile Metric] Batch Closed")
        val BATCH_DELETED    = MetricMessage("[Mobile Metric] Batch Deleted")
        val METHOD_CALLED    = MetricMessage("[Mobile Metric] Method Called")
    }
}
