/*
 * State of the categories screen: the category load state and whether the order-now button shows.
 */
package app.home5

import com.google.android.gms.internal.measurement.E1_2

data class MenuScreenState(
    val categories: E1_2<*>,
    val displayOrderNowButton: Boolean
)
