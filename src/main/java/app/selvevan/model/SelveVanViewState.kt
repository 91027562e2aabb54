/*
 * Holds the two reward values and the display flags for the market, click and collect, past
 * rewards and accessibility.
 */
package app.selvevan.model

import com.google.android.gms.internal.measurement.E1_2

data class SelveVanViewState(
    val rewardSummary: E1_2<*>,
    val rewards: E1_2<*>,
    val isUKMarket: Boolean,
    val displayClickAndCollect: Boolean,
    val displayPastRewardsCTO: Boolean,
    val isAccessibilityEnabled: Boolean
)
