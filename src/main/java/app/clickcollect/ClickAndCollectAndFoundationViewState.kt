/*
 * Immutable view state holding a single content value.
 */
package app.clickcollect

import com.google.android.gms.internal.measurement.E1_2

data class ClickAndCollectAndFoundationViewState(
    val content: E1_2<*>
)
