package app.wallet.rewards

import com.valranor.android.shared.api.domain.wallet.data.model.EligibleProduct
import com.valranor.android.shared.api.domain.wallet.data.model.MobileWalletDto
import com.valranor.android.shared.api.domain.wallet.data.model.Reward
import com.valranor.android.shared.api.domain.wallet.data.model.RewardCategory
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.api.domain.wallet.data.model.RewardsDto

/** What WalletRepository's calls yield on success: the WalletApi bodies, rewards as their list. */
typealias RewardListEnvelope = List<Reward>
/**
 * These are aliases only. Each names the same type as its right side, so values pass between them
 * without conversion.
 */
typealias WalletActionUrlsEnvelope = MobileWalletDto
typealias EligibleRewardItemsEnvelope = List<EligibleProduct>
typealias RewardCategoriesEnvelope = List<RewardCategory>
/**
 * A single summary, unlike the reward, product and category envelopes, which are lists.
 */
typealias RewardSummaryEnvelope = RewardSummary

/** The rewards of a response; firstReward and its expiry date are not read by the app. */
fun toDomain(dto: RewardsDto): RewardListEnvelope = dto.rewards
