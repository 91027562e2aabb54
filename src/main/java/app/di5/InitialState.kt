package app.di5

import com.google.android.gms.internal.measurement.E1_2

/**
 * The state of screen data before anything was asked for (the definition factories' first states
 * read it as `ColorScheme.DEFAULT`).
 */
object InitialState : E1_2<Nothing>() {
    /**
     * A plain object's default text would carry a hash; this keeps it fixed.
     */
    override fun toString(): String = "Initial"
}
