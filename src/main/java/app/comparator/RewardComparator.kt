package app.comparator

import com.valranor.android.shared.core.model.RewardUi

/** The orders the rewards lists are shown in. */
object RewardComparator {
    /** Active rewards: the one that expires soonest first. */
    val ByExpiringSoonFirst: Comparator<RewardUi> = compareBy { it.expiryDate }

    /** Past rewards: the latest redeemed (or, never redeemed, expired) first. */
    val ByMostRecentFirst: Comparator<RewardUi> = compareByDescending { it.redeemedDate ?: it.expiryDate }
}
