package app.crash

import com.google.android.gms.internal.measurement.E1_2
import java.util.ArrayList

/**
 * Groups a throwable, its message and the captured thread dumps into one value.
 */
data class Rum(
    val throwable: Throwable,
    val message: String,
    val threads: ArrayList<ThreadDump>
) : E1_2<Nothing>()
