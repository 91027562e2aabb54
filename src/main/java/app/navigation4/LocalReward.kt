package app.navigation4

import com.valranor.android.shared.core.model.RewardUi

/** A reward as the perks loaders read it from the rewards repository. */
typealias LocalReward = RewardUi
