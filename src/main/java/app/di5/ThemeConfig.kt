package app.di5

import com.google.android.gms.internal.measurement.E1_2

/**
 * The loading state of screen data, before it is loaded or has failed.
 */
object ThemeConfig : E1_2<Nothing>() {
    /**
     * A plain object's default text would carry a hash; this keeps it fixed.
     */
    override fun toString(): String = "Loading"
}
