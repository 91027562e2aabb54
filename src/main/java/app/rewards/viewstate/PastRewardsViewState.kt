/*
 * Immutable view state holding the past rewards as an E1_2 with a star-projected type argument.
 */
package app.rewards.viewstate

import com.google.android.gms.internal.measurement.E1_2

data class PastRewardsViewState(val rewards: E1_2<*>)
