package app.crash

import com.google.android.gms.internal.measurement.E1_2
import java.util.ArrayList

/**
 * Data-class equality uses only the five constructor fields.
 */
data class Logs(
    val threadName: String,
    val throwable: Throwable,
    val timestamp: Long,
    val message: String,
    val threads: ArrayList<ThreadDump>
) : E1_2<Nothing>() {

    // The logger name is always "crash"; it is part of the hash and the text form but not of equality.
    override fun hashCode(): Int {
        var result = threadName.hashCode()
        result = 31 * result + throwable.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + message.hashCode()
        // The fixed "crash" name keeps the hash in step with toString without adding a field.
        result = 31 * result + "crash".hashCode()
        result = 31 * result + threads.hashCode()
        return result
    }

    override fun toString(): String =
        "Logs(threadName=$threadName, throwable=$throwable, timestamp=$timestamp, message=$message, loggerName=crash, threads=$threads)"
}
